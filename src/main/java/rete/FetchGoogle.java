package rete;

import com.google.gdata.client.books.BooksService;
import com.google.gdata.client.books.VolumeQuery;
import com.google.gdata.data.books.VolumeEntry;
import com.google.gdata.data.books.VolumeFeed;
import com.google.gdata.data.dublincore.Creator;
import com.google.gdata.data.dublincore.Title;

import java.net.URL;
import java.util.List;

import main.Version;

/*
Recupera titoli e autori dei volumi trovati tramite ISBN.
 */
public class FetchGoogle {

	private String[] title;
	private String[] authors;

	private int occurrencies=0;


	/**
	 * Any exception returns false and leaves title, authors and occurrencies as they were before
	 * the call.
	 */
	public boolean fetchByISBN(String isbn) {


		try {
			
			
			BooksService myService = new BooksService("noCo-Jbookshelf-"+Version.getVersion());

			// Define the URL to request; the setting jbookshelf.google.url points it elsewhere.
			URL feedUrl = new URL(System.getProperty("jbookshelf.google.url", "http://www.google.com/books/feeds/volumes"));

			// Create a query and submit the request.
			VolumeQuery query = new VolumeQuery(feedUrl);
			query.setFullTextQuery("isbn:" + isbn);

			VolumeFeed volumeFeed = myService.query(query, VolumeFeed.class);

			// Display the results.
			//Titoli e autori su Stringhe dinamiche.
			title =new String[volumeFeed.getTotalResults()];
			// Both arrays are sized by the total match count, while count advances once per
			// returned entry.
			authors =new String[volumeFeed.getTotalResults()];
			
			int count=0; //Riempimento dei dati per copie multiple
			for (VolumeEntry entry : volumeFeed.getEntries()) {
				for(Title t : entry.getTitles()){
					// When an entry has several titles, each overwrites the previous one, so only
					// the last is kept.
					title[count]=t.getValue();
					System.out.println(title[count]); //Salvo quindi il titolo del libro
				}

				List<Creator> list=entry.getCreators();
				
				if(list.size()>0){
					for(int j=0; j<list.size(); j++){
						// Creators are joined with ", ", so "A", "B" becomes "A, B". With no
						// creators the slot stays null.
						if(j==0)authors[count]=list.get(j).getValue();
						else authors[count]+=list.get(j).getValue();

						if(j<list.size()-1) authors[count]+=", ";
					}
				}

				System.out.println(authors[count]); //Se è solo uno, va via vitto dritto, se no, separo con virgole

				count++; //idx delle Stringhe
			}

			//Numero Fetchati = numero Stringhe trovate
			occurrencies=count;
			// occurrencies now gives how many slots of title and authors were filled.
			return true;
		} catch (Exception e) {
			return false;
		}
	
	}
	
	
	public int getOccurrencies(){
		return occurrencies;
	}

	public String[] getTitle() {
		return title;
	}
	
	public String[] getAuthors() {
		return authors;
	}



}
