package rete;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FetchAmazon {



    private URI uri;
    private URL url;
    private InputStream is;
    private InputStreamReader isr;
    private BufferedReader br;
    public static final int buffsize=8192;
    private char[] buff = new char[buffsize];
    private int size;
    private StringBuffer sb = new StringBuffer();

    private String wholePage;


    private String isbn;
    private String titolo;
    private double prezzo;
    private int pagine;



    /**
     * Downloads the whole page during construction; network errors propagate to the caller.
     */
    public FetchAmazon (String isbn) throws URISyntaxException, MalformedURLException, IOException{
        loadUrl(isbn);
        loadStream();
        try {
            wholePage=downloadPage();
        } finally {
            br.close();
        }
    }

    public void loadUrl(String isbn) throws URISyntaxException, MalformedURLException {
        this.isbn=isbn;
        // The ISBN is concatenated unencoded, so characters not allowed in a URI make this throw
        // URISyntaxException.
        // The setting jbookshelf.amazon.url points it elsewhere.
        uri= new URI(System.getProperty("jbookshelf.amazon.url", "http://www.amazon.com/gp/product/")+isbn);
        url=uri.toURL();
    }

    public void loadStream() throws IOException {
        is=url.openStream();
        // No charset is given, so the platform default charset decodes the page.
        isr=new InputStreamReader(is);
        br=new BufferedReader(isr, buffsize);
    }

    /*
	Legge l'intera pagina a blocchi di buffsize caratteri
	 */
    public String downloadPage() throws IOException {
        // Reads until read() returns -1. Only the first size chars of each block are appended,
        // because the last block is usually partial.
        do{
            size=br.read(buff, 0, buffsize);
            if(size!=-1)
                sb.append(new String(buff, 0, size));
        }while(size!=-1);
        return sb.toString();
    }

    /*
	Restituisce la porzione di pagina compresa tra gli estremi di ricerca
	 */
    public String fetch(String subject) {
        //la variabile subject e` arbitraria, per ora
        String subjectBegin="begin";
        String subjectEnd="end";


        // If either marker is missing, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException. It also throws when "end" comes before "begin". The
        // subject argument is not used.
        int loc1=wholePage.indexOf(subjectBegin);
        int loc2=wholePage.indexOf(subjectEnd);

        String returnSub=wholePage.substring(loc1, loc2);
        return returnSub;
    }

}//END class
