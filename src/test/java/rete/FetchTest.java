/*
 * Tests FetchGoogle and FetchAmazon against a local HTTP server run from stubs/ in a child JVM,
 * reached through two system properties. startServer picks a free port, launches the server and
 * polls until it accepts connections; stopServer kills it. The properties are shared by the whole
 * JVM, so a test that points them elsewhere restores them in finally. The last test goes through
 * the fetch button of the new-book dialog.
 */
package rete;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ui.MakeLibro;

/** Starts the stand-in server of stubs/ on a free port and points both settings at it. */
public class FetchTest {

	/**
	 * Static because the BeforeClass and AfterClass methods are static and every test shares one
	 * server.
	 */
	private static Process server;
	private static int port;

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed before returning so the
		// server can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static void pointAt(int port) {
		// Both settings use the same host and port and differ only in path.
		System.setProperty("jbookshelf.google.url", "http://127.0.0.1:" + port + "/books/feeds/volumes");
		System.setProperty("jbookshelf.amazon.url", "http://127.0.0.1:" + port + "/gp/product/");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		File stubs = new File(System.getProperty("basedir"), "stubs");
		port = freePort();
		// The java launcher runs the BookServer.java source file directly with the port and
		// books.tsv as arguments; inheritIO sends its output to the test log.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				new File(stubs, "BookServer.java").getPath(), "" + port, new File(stubs, "books.tsv").getPath())
				.inheritIO().start();
		// Up to 300 attempts 100 ms apart, about 30 seconds; the first successful connection
		// breaks out, and if none succeeds the loop just ends and the tests fail on their fetches.
		for (int i = 0; i < 300; i++)
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		pointAt(port);
	}

	@AfterClass
	public static void stopServer() {
		// Kills the child JVM so no server outlives the test class.
		server.destroy();
	}

	@Test
	public void fetchByIsbnGivesTitleAndAuthorsOrNothing() throws Exception {
		FetchGoogle g = new FetchGoogle();
		// True means the request succeeded; an unknown ISBN at 668 still gives true with zero
		// occurrences, while false is expected only when no server answers.
		assertTrue(g.fetchByISBN("0131103628"));
		assertEquals(1, g.getOccurrencies());
		assertEquals("The C Programming Language", g.getTitle()[0]);
		assertEquals("Brian W. Kernighan, Dennis M. Ritchie", g.getAuthors()[0]);
		g = new FetchGoogle();
		assertTrue(g.fetchByISBN("1111111111"));
		assertEquals(0, g.getOccurrencies());
	}

	@Test
	public void fetchFailsWithNothingListening() throws Exception {
		try {
			// A fresh free port has nothing listening, so the connection is refused.
			pointAt(freePort());
			assertFalse(new FetchGoogle().fetchByISBN("0131103628"));
		} finally {
			pointAt(port);
		}
	}

	@Test
	public void productPageGivesTheMarkedPart() throws Exception {
		// The test expects the returned part to begin at the "begin" marker and to end before the
		// closing body tag.
		String part = new FetchAmazon("8804492235").fetch("");
		assertTrue(part, part.startsWith("begin"));
		assertTrue(part, part.contains("Umberto Eco"));
		assertTrue(part, part.contains("503 pagine"));
		assertFalse(part, part.contains("</body>"));
	}

	@Test
	public void fetchFromInternetFillsTheNewBookDialog() throws Exception {
		start("Casa", 1);
		MakeLibro d = newBook("", "9780261103252");
		// The fetch listener runs on the event thread and fills the fields there, so sync is
		// enough to see the result.
		click(button(d, s(25)));
		sync();
		assertEquals("The Lord of the Rings", ((javax.swing.JTextField) field(d, "titoloTF")).getText());
		assertEquals("J. R. R. Tolkien", ((javax.swing.JTextField) field(d, "autoriTF")).getText());
		// The dialog was never submitted, so it is disposed here rather than left open.
		edt(d::dispose);
	}
}
