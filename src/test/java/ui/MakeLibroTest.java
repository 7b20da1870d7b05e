/*
 * Checks that the new-book dialog refuses a five-digit ISBN and a month of 13, staying open each
 * time, then saves two books and reads their details back from the database and from the shelf
 * model.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import javax.swing.JTextField;

import org.junit.Test;

import oggetti.Libro;
import oggetti.Scaffale;

public class MakeLibroTest {

	@Test
	public void twoBooksKeepTheirOwnDetailsAndAShortIsbnIsRefused() throws Exception {
		WShow w = start("Casa", 2);
		MakeLibro d = newBook("Primo", "12345");
		click(button(d, s(26)));
		// message closes the error box; the dialog stays showing because the Submit listener
		// returned early.
		assertEquals(s(30), message());
		assertTrue(d.isShowing());
		text(d, "isbnTF", "1234567890");
		text(d, "autoriTF", "A, B");
		text(d, "editoreTF", "Ed1");
		JTextField[] pub = field(d, "dataPubblicazioneTF");
		edt(() -> pub[1].setText("13"));
		click(button(d, s(26)));
		assertEquals(s(64), message());
		assertTrue(d.isShowing());
		// Restoring the month placeholder makes both dates read as null, as the Libri row at 738
		// shows.
		edt(() -> pub[1].setText(s(52)));
		click(button(d, s(26)));
		waitHidden(d);
		addBook("Secondo", "9781234567897", 0);

		assertEquals("1,1", column("SELECT tipo FROM Articoli ORDER BY successione"));
		assertEquals("1234567890/null/null,9781234567897/null/null",
				column("SELECT isbn, dataAcquisto, dataPubblicazione FROM Libri ORDER BY isbn"));
		Scaffale sc = w.getLibreria(0).getAScaffale(0);
		Libro primo = (Libro) sc.getArticolo(0), secondo = (Libro) sc.getArticolo(1);
		assertEquals("Primo", primo.getNome());
		assertEquals("1234567890", primo.getIsbn());
		assertEquals("A, B", primo.getAutori());
		assertEquals("Ed1", primo.getEditore());
		assertEquals("9781234567897", secondo.getIsbn());
		// An editor left empty is stored as the empty string, not null.
		assertEquals("", secondo.getEditore());
		assertNotEquals(primo.getCodice(), secondo.getCodice());
	}
}
