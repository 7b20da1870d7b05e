/*
 * Exercises the main window end to end: bookcases added from the menu and the toolbar and switched
 * with the combo box, then generic items on one shelf checked for order, selection, neighbour
 * previews, title search and editing, each against both database rows and Swing components.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import oggetti.Articolo;

public class WShowTest {

	/**
	 * Joins the previous, current and next preview labels with bars, so one assertion can check
	 * all three.
	 */
	private static String labels(WShow w) throws Exception {
		sync();
		return ((JLabel) field(w, "prevLabel")).getText() + "|" + ((JLabel) field(w, "currLabel")).getText()
				+ "|" + ((JLabel) field(w, "nextLabel")).getText();
	}

	@Test
	public void bookcasesAreAddedByMenuAndToolbarAndSwitched() throws Exception {
		WShow w = start("Casa", 1);
		click(field(w, "menuItemCase"));
		newLibreria(waitFor(MakeLibreria.class), "Studio", 3);
		click(toolBar().getNewCaseB());
		newLibreria(waitFor(MakeLibreria.class), "Cantina", 2);
		// The bookcase made by start comes first, then the two added ones, in creation order by
		// libreriaID.
		assertEquals("Casa/1,Studio/3,Cantina/2",
				column("SELECT libreriaDesc, scaffaliNum FROM Librerie ORDER BY libreriaID"));
		JComboBox<?> combo = field(w, "libComboBox");
		assertEquals(3, combo.getItemCount());
		assertTrue(w.getLibreria(2).isShowing());
		edt(() -> combo.setSelectedIndex(1));
		assertTrue(w.getLibreria(1).isShowing());
		assertFalse(w.getLibreria(2).isShowing());
		assertEquals(3, w.getLibreria(1).getComponentCount());
	}

	@Test
	public void genericItemsAreSelectedPreviewedSearchedAndModified() throws Exception {
		WShow w = start("Casa", 2);
		addGeneric("Uno", 1);
		click(field(w, "menuItemGenerico"));
		MakeArticolo d = waitFor(MakeArticolo.class);
		text(d, "titoloTextField", "Il Primo");
		JComboBox<?> shelves = field(d, "scaffaleIDComboBox");
		// Index 1 files the item on shelf 1, so the query below sees Uno, Il Primo and Tre at
		// positions 0, 1 and 2, in the order added.
		edt(() -> shelves.setSelectedIndex(1));
		click(button(d, s(26)));
		waitHidden(d);
		addGeneric("Tre", 1);
		assertEquals("Uno/0,Il Primo/1,Tre/2", column("SELECT titolo, successione FROM Articoli"
				+ " WHERE tipo = 0 AND libreriaID = 0 AND scaffaleID = 1 ORDER BY successione"));
		Articolo primo = w.getLibreria(0).getAScaffale(1).getArticolo(1);
		assertEquals("Il Primo", primo.getNome());
		assertTrue(primo.isShowing());

		mouse(primo, MouseEvent.MOUSE_CLICKED);
		sync();
		// A click sets the blink flag and loads the item's title and place into the info panel.
		assertTrue((Boolean) field(primo, "blink"));
		InfoPanel info = find(w, InfoPanel.class).get(0);
		assertEquals("Il Primo|0|1|1|1", ((JTextField) field(info, "titoloTF")).getText() + "|"
				+ ((JTextField) field(info, "libDescTF")).getText() + "|" + ((JTextField) field(info, "scafNumTF")).getText()
				+ "|" + ((JTextField) field(info, "postoNumTF")).getText() + "|" + ((JTextField) field(info, "quantitaTF")).getText());
		mouse(primo, MouseEvent.MOUSE_ENTERED);
		// Hovering shows the item between its neighbours; at either end of the shelf, a fixed text
		// stands where the missing neighbour would be.
		assertEquals("Uno|Il Primo|Tre", labels(w));
		mouse(w.getLibreria(0).getAScaffale(1).getArticolo(0), MouseEvent.MOUSE_ENTERED);
		assertEquals(s(33) + "|Uno|Il Primo", labels(w));
		mouse(w.getLibreria(0).getAScaffale(1).getArticolo(2), MouseEvent.MOUSE_ENTERED);
		assertEquals("Il Primo|Tre|" + s(35), labels(w));

		click(toolBar().getNewCaseB());
		newLibreria(waitFor(MakeLibreria.class), "Studio", 1);
		// A new bookcase takes over the view, so the search below has to bring bookcase 0 back.
		assertTrue(w.getLibreria(1).isShowing());
		click(toolBar().getSearchB());
		Search search = waitFor(Search.class);
		text(search, "titleTF", "zzz");
		click(button(search, s(27) + "!"));
		sync();
		JTable table = field(search, "table");
		// A title with no match leaves the table empty, while the mixed-case fragment pRiM still
		// finds Il Primo.
		assertEquals(0, table.getRowCount());
		text(search, "titleTF", "pRiM");
		click(button(search, s(27) + "!"));
		sync();
		assertEquals(1, table.getRowCount());
		edt(() -> table.setRowSelectionInterval(0, 0));
		click(button(search, s(28)));
		waitHidden(search);
		// Choosing the result closes the search, sets the blinking item and shows its bookcase
		// again.
		Articolo found = field(w, "blinkingArticolo");
		assertEquals("Il Primo", found.getNome());
		assertTrue(found.isShowing());
		assertTrue(w.getLibreria(0).isShowing());

		click(toolBar().getVisModB());
		ModArticolo m = waitFor(ModArticolo.class);
		// The edit dialog opens read-only; modificareB must be pressed before the name can be
		// typed, and aggiornaB saves it to the table and the shelf.
		assertFalse(((JTextField) field(m, "nomeTF")).isEnabled());
		click(field(m, "modificareB"));
		text(m, "nomeTF", "Secondo");
		click(field(m, "aggiornaB"));
		waitHidden(m);
		assertEquals("Secondo", column("SELECT titolo FROM Articoli WHERE scaffaleID = 1 AND successione = 1"));
		assertEquals("Secondo", w.getLibreria(0).getAScaffale(1).getArticolo(1).getNome());
	}
}
