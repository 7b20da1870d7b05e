/*
 * Tests program startup through Harness: a first run with no settings file asks for the language
 * in Options and then for the first bookcase, a setting that is not a number starts in English,
 * the tables are created once, cancelling the first bookcase asks again, and closeDB logs the
 * Derby shutdown. Each test launches main on its own thread, answers its dialogs from the test
 * thread, joins that thread and then inspects the WShow window and the database. Each test starts
 * with clean or start, so files left by an earlier test in the same working directory are removed.
 */
package main;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.Test;

import ui.MakeLibreria;
import ui.Options;
import ui.WShow;

public class StartTest {

	/**
	 * Lists the user tables ('T') of Derby's system catalog, sorted so that column gives a fixed
	 * comma-separated list.
	 */
	private static final String TABLES = "SELECT tablename FROM sys.systables WHERE tabletype = 'T' ORDER BY tablename";

	/** First run without Jbookshelf.conf: picks the language, then the first bookcase. */
	private static WShow firstRun(int lang) throws Exception {
		// With no Jbookshelf.conf the program must ask for the language, so Options appears before
		// MakeLibreria.
		clean(null);
		Thread t = launch();
		Options o = waitFor(Options.class);
		JComboBox<?> c = field(o, "combo");
		edt(() -> c.setSelectedIndex(lang));
		click(field(o, "submit"));
		newLibreria(waitFor(MakeLibreria.class), "Casa", 1);
		// Main returns once the first bookcase exists; the 30 second bound keeps a hung start from
		// blocking the run forever.
		t.join(30000);
		// The settings file holds only the chosen index as text, for example "1" after choosing
		// index 1.
		assertEquals("" + lang, new String(Files.readAllBytes(Paths.get("Jbookshelf.conf"))));
		return Jbookshelf.getWShow();
	}

	@Test
	public void firstRunWritesTheChosenLanguage() throws Exception {
		WShow w = firstRun(1);
		assertEquals("Trova", w.getJMenuBar().getMenu(1).getText());
		assertEquals("PREC", ((javax.swing.JLabel) field(w, "prevLabel")).getText());
		// A second first run in the same test checks that clean really resets the language choice.
		w = firstRun(0);
		assertEquals("Find", w.getJMenuBar().getMenu(1).getText());
	}

	@Test
	public void aSettingThatIsNoNumberMeansEnglish() throws Exception {
		clean(null);
		// A value that is no number: no Options dialog is expected, so waitFor goes straight to
		// MakeLibreria.
		Files.write(Paths.get("Jbookshelf.conf"), "x".getBytes());
		Thread t = launch();
		newLibreria(waitFor(MakeLibreria.class), "Casa", 1);
		t.join(30000);
		assertEquals("Find", Jbookshelf.getWShow().getJMenuBar().getMenu(1).getText());
	}

	@Test
	public void tablesAreCreatedOnceAndASecondStartFindsThem() throws Exception {
		WShow w = start("Casa", 2);
		// The title is the program name and Version.getVersion() with no separator.
		assertEquals("Jbookshelf" + Version.getVersion(), w.getTitle());
		assertTrue(w.getLibreria(0).isShowing());
		assertEquals("ARTICOLI,LIBRERIE,LIBRI,UTENTI", column(TABLES));
		// A plain start shows no JTextArea; the start with argument "d" at 575 does.
		assertTrue(find(w, JTextArea.class).isEmpty());

		// Closes the windows and the database but keeps the files, so the relaunch must find the
		// existing bookcase and tables.
		stop();
		// No MakeLibreria is answered here, so join returning means no new first bookcase was
		// requested.
		launch("d").join(30000);
		w = Jbookshelf.getWShow();
		assertTrue(w.isShowing());
		assertEquals("Casa", w.getLibreria(0).getLibreriaDesc());
		assertEquals("ARTICOLI,LIBRERIE,LIBRI,UTENTI", column(TABLES));
		assertTrue(Jbookshelf.getDBManager().chk4all());
		assertFalse(find(w, JTextArea.class).isEmpty());
		// doDebug is static and set by the "d" start, so it is reset to keep later tests in this
		// JVM unaffected.
		Jbookshelf.doDebug = false;
	}

	@Test
	public void cancellingTheFirstBookcaseAsksAgain() throws Exception {
		clean(0);
		Thread t = launch();
		MakeLibreria d = waitFor(MakeLibreria.class);
		edt(() -> d.setVisible(false));
		waitHidden(d);
		MakeLibreria again = waitFor(MakeLibreria.class);
		// The repeated dialog carries the title of entry 37.
		assertEquals(s(37), again.getTitle());
		newLibreria(again, "Casa", 1);
		t.join(30000);
		// A single row with ID 0: the cancelled attempt left no row behind.
		assertEquals("0", column("SELECT libreriaID FROM Librerie"));
	}

	@Test
	public void closeShutsDerbyDown() throws Exception {
		start("Casa", 1);
		// Debug mode is switched on so that getALog holds the text logged by closeDB; the finally
		// block resets it and creates a new driver so Derby can boot again for later tests.
		Jbookshelf.doDebug = true;
		try {
			Jbookshelf.getDBManager().closeDB();
			assertEquals("Database shut down normally", Jbookshelf.getDBManager().getALog());
		} finally {
			Jbookshelf.doDebug = false;
			new org.apache.derby.jdbc.EmbeddedDriver();
		}
	}
}
