/*
 * Checks that removing an item closes up the positions on its shelf and deletes its book row, and
 * that moving an item lands it where the target says and leaves it selected. Each action selects
 * an item with a mouse click, presses a toolbar button and confirms in Yesno; the results are read
 * as "title/position" lists from Articoli.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

import oggetti.Articolo;

public class RemoveMoveTest {

	/**
	 * Set by each test from start, so art reads the bookcase currently shown.
	 */
	private WShow w;

	private Articolo art(int shelf, int place) {
		return w.getLibreria(0).getAScaffale(shelf).getArticolo(place);
	}

	private static String shelf(int s) throws Exception {
		// Rows of one shelf as "title/position", ordered by position, for example "B/0,C/1".
		return column("SELECT titolo, successione FROM Articoli WHERE libreriaID = 0 AND scaffaleID = " + s + " ORDER BY successione");
	}

	private static void yes() throws Exception {
		Yesno y = waitFor(Yesno.class);
		// The confirmation is answered with the button of entry 31.
		click(button(y, s(31)));
		waitHidden(y);
	}

	private void remove(int shelf, int place) throws Exception {
		mouse(art(shelf, place), MouseEvent.MOUSE_CLICKED);
		click(toolBar().getRemoveB());
		yes();
	}

	/** Selects the item at from, starts move mode and clicks target. */
	private String move(int shelf, int place, java.awt.Component target) throws Exception {
		mouse(art(shelf, place), MouseEvent.MOUSE_CLICKED);
		click(toolBar().getMoveB());
		// sync makes sure move mode has started before the target is clicked.
		sync();
		mouse(target, MouseEvent.MOUSE_CLICKED);
		yes();
		// The selected item after the move is expected to be the one that was moved.
		return ((Articolo) field(w, "blinkingArticolo")).getNome();
	}

	@Test
	public void removingClosesUpAndTakesTheBookDetails() throws Exception {
		w = start("Casa", 1);
		addGeneric("A", 0);
		addBook("B", "1234567890", 0);
		addGeneric("C", 0);
		addGeneric("D", 0);
		remove(0, 0);
		// Removing A at 0 shifts every later item down one: B goes from 1 to 0.
		assertEquals("B/0,C/1,D/2", shelf(0));
		remove(0, 0);
		assertEquals("C/0,D/1", shelf(0));
		// Removing book B also removed its Libri row.
		assertEquals("0", column("SELECT COUNT(*) FROM Libri"));
	}

	@Test
	public void movedItemLandsAsDescribedAndStaysSelected() throws Exception {
		w = start("Casa", 2);
		for (String t : new String[]{"A", "B", "C", "D", "E"})
			addGeneric(t, 0);
		addGeneric("X", 1);
		addGeneric("Y", 1);
		// C at shelf 0 place 2 dropped on Y at shelf 1 place 1 takes place 1 and Y moves to 2;
		// shelf 0 closes up to A, B, D, E.
		assertEquals("C", move(0, 2, art(1, 1)));
		assertEquals("A/0,B/1,D/2,E/3", shelf(0));
		assertEquals("X/0,C/1,Y/2", shelf(1));
		assertEquals("E", move(0, 3, art(0, 0)));
		assertEquals("E/0,A/1,B/2,D/3", shelf(0));
		// A leaves place 1, giving E, B, D with D at 2; A takes D's place 2 and D moves to 3.
		assertEquals("A", move(0, 1, art(0, 3)));
		assertEquals("E/0,B/1,A/2,D/3", shelf(0));
		// Dropping on the shelf itself rather than on an item puts B at the end, place 3.
		assertEquals("B", move(0, 1, w.getLibreria(0).getAScaffale(1)));
		assertEquals("E/0,A/1,D/2", shelf(0));
		assertEquals("X/0,C/1,Y/2,B/3", shelf(1));

		mouse(art(0, 0), MouseEvent.MOUSE_CLICKED);
		click(toolBar().getMoveB());
		// Cancel ends move mode, so the next click at 981 only selects A and moves nothing.
		click(toolBar().getCancB());
		sync();
		assertFalse((Boolean) field(w, "modifyPos"));
		mouse(art(0, 1), MouseEvent.MOUSE_CLICKED);
		sync();
		assertEquals("A", ((Articolo) field(w, "blinkingArticolo")).getNome());
		assertEquals("E/0,A/1,D/2", shelf(0));
	}
}
