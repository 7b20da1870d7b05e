/*
 * Saves a book with three cover texts and two dates through MakeLibro, then opens it in ModLibro
 * by selecting it and pressing the toolbar button. The checks are that each value lands in its own
 * field, that an update writes the changed covers and publication date while keeping the purchase
 * date, and that an update with an invalid month writes nothing and leaves the dialog open.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import oggetti.Articolo;

public class ModLibroTest {

	/**
	 * ModLibro names its date fields giorno, mese and anno plus the given word plus TF, for
	 * example "Pubblicazione" gives giornoPubblicazioneTF.
	 */
	private static void date(Object d, String field, String dd, String mm, String yyyy) throws Exception {
		JTextField[] t = new JTextField[]{field(d, "giorno" + field + "TF"), field(d, "mese" + field + "TF"), field(d, "anno" + field + "TF")};
		edt(() -> { t[0].setText(dd); t[1].setText(mm); t[2].setText(yyyy); });
	}

	private static ModLibro open(WShow w) throws Exception {
		Articolo a = w.getLibreria(0).getAScaffale(0).getArticolo(0);
		// The click selects the item, so the toolbar button acts on it.
		mouse(a, MouseEvent.MOUSE_CLICKED);
		click(toolBar().getVisModB());
		return waitFor(ModLibro.class);
	}

	/**
	 * Each field's text followed by '|', so the eleven FIELDS give eleven bars.
	 */
	private static String shown(ModLibro m, String... fields) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String f : fields)
			sb.append(((javax.swing.text.JTextComponent) field(m, f)).getText()).append('|');
		return sb.toString();
	}

	/**
	 * The order matches the expected strings: second, third and fourth cover, then purchase day,
	 * month and year, publication day, month and year, ISBN and authors.
	 */
	private static final String[] FIELDS = {"secondaCopertinaTA", "terzaCopertinaTA", "quartaCopertinaTA",
			"giornoAcquistoTF", "meseAcquistoTF", "annoAcquistoTF",
			"giornoPubblicazioneTF", "mesePubblicazioneTF", "annoPubblicazioneTF", "isbnTextField", "authorsTextField"};

	@Test
	public void eachValueInItsOwnFieldAndUpdateKeepsThePurchaseDate() throws Exception {
		WShow w = start("Casa", 1);
		MakeLibro d = newBook("Libro", "1234567890");
		text(d, "autoriTF", "A");
		text(d, "quartaCopertinaTA", "4th");
		text(d, "secondaCopertinaTA", "2nd");
		text(d, "terzaCopertinaTA", "3rd");
		JTextField[] acq = field(d, "dataAcquistoTF"), pub = field(d, "dataPubblicazioneTF");
		edt(() -> {
			acq[0].setText("15"); acq[1].setText("03"); acq[2].setText("2009");
			pub[0].setText("01"); pub[1].setText("02"); pub[2].setText("1999");
		});
		click(button(d, s(26)));
		waitHidden(d);

		ModLibro m = open(w);
		// The stored date 2009-03-15 comes back zero-padded as 15, 03 and 2009.
		assertEquals("2nd|3rd|4th|15|03|2009|01|02|1999|1234567890|A|", shown(m, FIELDS));
		assertEquals(s(49) + ": ", ((JLabel) field(m, "terzaCopertinaL")).getText());
		// Editing is entered through modificareB before any field is changed.
		click(field(m, "modificareB"));
		text(m, "quartaCopertinaTA", "back");
		text(m, "secondaCopertinaTA", "left");
		text(m, "terzaCopertinaTA", "right");
		date(m, "Pubblicazione", "20", "11", "2001");
		click(field(m, "aggiornaB"));
		waitHidden(m);
		// Dates are read from the database as yyyy-mm-dd; the purchase date was not retyped and is
		// still 2009-03-15.
		assertEquals("left/right/back/2009-03-15/2001-11-20", column(
				"SELECT secondaCopertina, terzaCopertina, quartaCopertina, dataAcquisto, dataPubblicazione FROM Libri"));

		m = open(w);
		assertEquals("left|right|back|15|03|2009|20|11|2001|1234567890|A|", shown(m, FIELDS));
		click(field(m, "modificareB"));
		date(m, "Pubblicazione", "20", "13", "2001");
		text(m, "quartaCopertinaTA", "changed");
		click(field(m, "aggiornaB"));
		// Month 13 is refused with entry 64, the same message as in MakeLibro.
		assertEquals(s(64), message());
		assertTrue(m.isShowing());
		// The new fourth cover "changed" was not written either: the whole update is refused, not
		// only the date.
		assertEquals("back/2001-11-20", column("SELECT quartaCopertina, dataPubblicazione FROM Libri"));
		click(field(m, "annullaB"));
		waitHidden(m);
	}
}
