// Stand-in server, not the real services: answers the two book-data requests the program makes
// (rete.FetchGoogle's volumes feed and rete.FetchAmazon's product pages), whose hosts can't be
// reached from here, from its own small catalogue. JDK only.
// Start from the project root: java stubs/BookServer.java [port] [catalogue]
// (defaults 8089 and stubs/books.tsv: ISBN, title, authors split by ';', details, tab-separated).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BookServer {

	private static final List<String[]> books = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/books.tsv"), StandardCharsets.UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				books.add(line.split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/books/feeds/volumes", BookServer::feed);
		server.createContext("/gp/product/", BookServer::page);
		server.start();
		System.out.println("BookServer listening on port " + port);
	}

	private static List<String[]> find(String isbn) {
		List<String[]> found = new ArrayList<>();
		for (String[] b : books)
			if (b[0].equals(isbn))
				found.add(b);
		return found;
	}

	/** GET ...?q=isbn:N: an Atom feed with one entry per catalogue match. */
	private static void feed(HttpExchange ex) throws IOException {
		String isbn = "";
		String query = ex.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&"))
			if (p.startsWith("q="))
				isbn = URLDecoder.decode(p.substring(2), StandardCharsets.UTF_8).replaceFirst("^isbn:", "");
		List<String[]> found = find(isbn);
		StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:openSearch='http://a9.com/-/spec/opensearchrss/1.0/'"
				+ " xmlns:dc='http://purl.org/dc/terms'>\n<id>urn:volumes</id><updated>2026-01-01T00:00:00.000Z</updated>"
				+ "<title>isbn:" + esc(isbn) + "</title>\n<openSearch:totalResults>" + found.size()
				+ "</openSearch:totalResults><openSearch:startIndex>1</openSearch:startIndex>\n");
		for (String[] b : found) {
			sb.append("<entry><id>urn:isbn:").append(esc(b[0])).append("</id><updated>2026-01-01T00:00:00.000Z</updated>")
					.append("<title>").append(esc(b[1])).append("</title><dc:title>").append(esc(b[1])).append("</dc:title>");
			for (String a : b[2].split(";"))
				sb.append("<dc:creator>").append(esc(a)).append("</dc:creator>");
			sb.append("<dc:identifier>ISBN:").append(esc(b[0])).append("</dc:identifier></entry>\n");
		}
		send(ex, 200, "application/atom+xml; charset=UTF-8", sb.append("</feed>\n").toString());
	}

	/** GET /gp/product/N: the book's page, its details between begin and end; 404 if unknown. */
	private static void page(HttpExchange ex) throws IOException {
		List<String[]> found = find(ex.getRequestURI().getPath().substring("/gp/product/".length()));
		if (found.isEmpty()) {
			send(ex, 404, "text/plain", "not found\n");
			return;
		}
		String[] b = found.get(0);
		send(ex, 200, "text/html; charset=UTF-8", "<html><body><h1>" + esc(b[1]) + "</h1>\nbegin\n<p>"
				+ esc(b[1]) + "</p><p>" + esc(b[2].replace(";", ", ")) + "</p><p>" + esc(b[3]) + "</p>\nend\n</body></html>\n");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
