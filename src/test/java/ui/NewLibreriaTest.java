/*
 * Checks that bookcase IDs stay 0 to n-1: a description of 50 characters is refused and asked for
 * again, at first start and through toolbar NC, giving up after a refusal adds nothing, and after
 * Derby's identity counter for Librerie is restarted at 50 the next bookcase is still expected to
 * get ID 2.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Test;

import main.Jbookshelf;

public class NewLibreriaTest {

	/**
	 * Fifty characters, which the program refuses as a description.
	 */
	private static final String TOO_LONG = "12345678901234567890123456789012345678901234567890";

	/** Asks for a bookcase through toolbar NC: a rejected description first, then desc (null gives up). */
	private static void addAfterRejection(String desc) throws Exception {
		click(toolBar().getNewCaseB());
		// The refused attempt is expected to open a retry dialog titled with entry 36.
		newLibreria(waitFor(MakeLibreria.class), TOO_LONG, 1);
		MakeLibreria retry = waitFor(MakeLibreria.class);
		assertEquals(s(36), retry.getTitle());
		if (desc == null) {
			edt(() -> retry.setVisible(false));
			waitHidden(retry);
		} else
			newLibreria(retry, desc, 2);
	}

	@Test
	public void idsStayZeroToNAfterRejectionsAndGaps() throws Exception {
		clean(0);
		Thread t = launch();
		// At first start the refusal just brings up another MakeLibreria before "Casa" is
		// accepted.
		newLibreria(waitFor(MakeLibreria.class), TOO_LONG, 1);
		newLibreria(waitFor(MakeLibreria.class), "Casa", 1);
		t.join(30000);
		WShow w = Jbookshelf.getWShow();
		assertTrue(w.isShowing());
		assertEquals("0", column("SELECT libreriaID FROM Librerie WHERE libreriaDesc = 'Casa'"));

		addAfterRejection("Seconda");
		JComboBox<?> combo = field(w, "libComboBox");
		assertEquals(2, combo.getItemCount());
		assertEquals("Seconda", combo.getItemAt(1));
		assertTrue(w.getLibreria(1).isShowing());

		addAfterRejection(null);
		for (Window x : Window.getWindows())
			assertFalse(x instanceof MakeLibreria && x.isShowing());
		// After giving up, the wait label must not be left showing.
		assertFalse(((JLabel) field(w, "waitL")).isShowing());
		assertTrue(w.getLibreria(1).isShowing());

		// The connection is read by reflection so the identity column can be altered directly.
		Connection c = field(Jbookshelf.getDBManager(), "conn");
		c.createStatement().execute("ALTER TABLE Librerie ALTER COLUMN libreriaID RESTART WITH 50");
		click(toolBar().getNewCaseB());
		newLibreria(waitFor(MakeLibreria.class), "Terza", 1);
		// Despite the counter at 50, the IDs stay contiguous.
		assertEquals("0,1,2", column("SELECT libreriaID FROM Librerie ORDER BY libreriaID"));
		assertEquals(3, combo.getItemCount());
		assertTrue(w.getLibreria(2).isShowing());
	}
}
