package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.MakeArticolo;
import ui.MakeLibreria;
import ui.MakeLibro;
import ui.ToolBar;
import ui.WShow;

/**
 * Starts the program through Jbookshelf.main in the scratch working directory that surefire
 * gives each test JVM, and drives its windows from the test thread.
 */
public class Harness {

	public interface Action { void run() throws Exception; }

	/** Deletes the database and the settings, writes lang (or nothing when lang is null) to Jbookshelf.conf. */
	public static void clean(Integer lang) throws Exception {
		stop();
		delete(new File("jbook"));
		new File("Jbookshelf.conf").delete();
		if (lang != null)
			try (FileWriter fw = new FileWriter("Jbookshelf.conf")) { fw.write(lang.toString()); }
	}

	/** Closes the windows and the database of a running program, as its close handler does. */
	public static void stop() throws Exception {
		if (Jbookshelf.getDBManager() != null) {
			for (Window w : Window.getWindows())
				edt(w::dispose);
			Jbookshelf.getDBManager().closeDB();
			// a new driver instance boots Derby again after the shutdown
			new org.apache.derby.jdbc.EmbeddedDriver();
		}
	}

	private static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null)
			for (File g : in)
				delete(g);
		f.delete();
	}

	/** Runs main on its own thread, as a user starts it; returns that thread. */
	public static Thread launch(String... args) {
		Thread t = new Thread(() -> {
			try { Jbookshelf.main(args); } catch (Exception e) { throw new RuntimeException(e); }
		});
		t.start();
		return t;
	}

	/** An English start on an empty database, with a first bookcase of the given shelves. */
	public static WShow start(String desc, int shelves) throws Exception {
		clean(0);
		Thread t = launch();
		newLibreria(waitFor(MakeLibreria.class), desc, shelves);
		t.join(30000);
		sync();
		return Jbookshelf.getWShow();
	}

	public static void newLibreria(MakeLibreria d, String desc, int shelves) throws Exception {
		edt(() -> {
			find(d, JTextField.class).get(0).setText(desc);
			find(d, JSpinner.class).get(0).setValue(shelves);
		});
		click(button(d, Jbookshelf.getI18n().getString(26)));
		waitHidden(d);
	}

	public static void edt(Action a) throws Exception {
		Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { a.run(); } catch (Exception e) { ex[0] = e; }
		});
		if (ex[0] != null)
			throw ex[0];
	}

	/** Waits until the event thread has handled what was queued before. */
	public static void sync() throws Exception {
		edt(() -> { });
	}

	/** Clicks later on the event thread, since the click may open a modal dialog. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void mouse(Component c, int id) {
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false)));
	}

	public static <T extends Window> T waitFor(Class<T> c) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing())
					return c.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + c.getSimpleName());
	}

	public static void waitHidden(Window w) throws Exception {
		for (int i = 0; i < 400 && w.isShowing(); i++)
			Thread.sleep(50);
		sync();
	}

	/** Waits for a JOptionPane, closes it and returns its message. */
	public static String message() throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !find(w, JOptionPane.class).isEmpty()) {
					JOptionPane p = find(w, JOptionPane.class).get(0);
					edt(() -> p.setValue(JOptionPane.OK_OPTION));
					waitHidden(w);
					return p.getMessage().toString();
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no message");
	}

	public static <T extends Component> List<T> find(Container root, Class<T> c) {
		List<T> out = new ArrayList<>();
		for (Component k : root.getComponents()) {
			if (c.isInstance(k))
				out.add(c.cast(k));
			if (k instanceof Container)
				out.addAll(find((Container) k, c));
		}
		return out;
	}

	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	public static ToolBar toolBar() {
		return find(Jbookshelf.getWShow(), ToolBar.class).get(0);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) { }
		throw new NoSuchFieldException(name);
	}

	public static String s(int key) {
		return Jbookshelf.getI18n().getString(key);
	}

	public static void text(Object dialog, String field, String value) throws Exception {
		JTextComponent t = field(dialog, field);
		edt(() -> t.setText(value));
	}

	/** Opens the new-book dialog through toolbar NB and types a title and an ISBN. */
	public static MakeLibro newBook(String title, String isbn) throws Exception {
		click(toolBar().getNewBookB());
		MakeLibro d = waitFor(MakeLibro.class);
		text(d, "titoloTF", title);
		text(d, "isbnTF", isbn);
		return d;
	}

	/** Adds a book through toolbar NB on the given shelf of the bookcase shown. */
	public static void addBook(String title, String isbn, int shelf) throws Exception {
		MakeLibro d = newBook(title, isbn);
		JComboBox<?> c = field(d, "scaffaleIDComboBox");
		edt(() -> c.setSelectedIndex(shelf));
		click(button(d, s(26)));
		waitHidden(d);
	}

	/** Adds a generic item through toolbar NG on the given shelf of the bookcase shown. */
	public static void addGeneric(String title, int shelf) throws Exception {
		click(toolBar().getNewGenericoB());
		MakeArticolo d = waitFor(MakeArticolo.class);
		text(d, "titoloTextField", title);
		JComboBox<?> c = field(d, "scaffaleIDComboBox");
		edt(() -> c.setSelectedIndex(shelf));
		click(button(d, s(26)));
		waitHidden(d);
	}

	public static ResultSet sql(String query) throws Exception {
		return Jbookshelf.getDBManager().getAResultSet(query);
	}

	/** The rows of a query as text: rows joined by commas, the columns of a row by slashes. */
	public static String column(String query) throws Exception {
		ResultSet rs = sql(query);
		StringBuilder sb = new StringBuilder();
		while (rs.next())
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				sb.append(i > 1 ? "/" : sb.length() > 0 ? "," : "").append(rs.getString(i));
		return sb.toString();
	}
}
