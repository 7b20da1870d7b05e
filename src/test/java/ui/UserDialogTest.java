/*
 * Drives the user dialog through registering an account, a log-in refused for a wrong password and
 * an accepted one, checking the stored row and whether the dialog stays open.
 */
package ui;

import static main.Harness.*;
import static org.junit.Assert.*;

import javax.swing.JPasswordField;

import org.junit.Test;

public class UserDialogTest {

	private static UserDialog fill(String mail, String password) throws Exception {
		UserDialog d = waitFor(UserDialog.class);
		text(d, "mailTF", mail);
		JPasswordField p = field(d, "passPF");
		edt(() -> p.setText(password));
		return d;
	}

	@Test
	public void registerThenLogInAndAWrongPasswordIsRefused() throws Exception {
		start("Casa", 1);
		click(toolBar().getUserB());
		UserDialog d = fill("me@example.org", "secret");
		click(button(d, "Registra"));
		sync();
		// Registration must store the mail and the password exactly as typed.
		assertEquals("me@example.org/secret", column("SELECT email || '/' || password FROM Utenti"));
		fill("me@example.org", "wrong");
		click(button(d, "Log in"));
		assertNotNull(message());
		// A refused log-in reports a message and keeps the dialog open for another try.
		assertTrue(d.isShowing());
		fill("me@example.org", "secret");
		click(button(d, "Log in"));
		waitHidden(d);
		assertFalse(d.isShowing());
	}
}
