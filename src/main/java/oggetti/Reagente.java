package oggetti;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.Jbookshelf;

/**
 * Maps one row of the Libri table onto fields; the field order below follows that table's column
 * order.
 */
public class Reagente extends Articolo {

	/*
	 * Ordine campi della tabella Libri
	 */
	protected Date 		dataAcquisto;
	protected String 	annoEdizione;
	protected String 	numeroEdizione;
	protected String 	editore; 		//La casa editrice
	protected boolean 	copertina;
	protected String 	autori; 		//Puo avere piu autori separati da virgola
	protected String 	quartaCopertina; //Memorizzo il testo della quarta di copertina
	protected String 	secondaCopertina;
	protected String 	terzaCopertina;
	protected Date 		dataPubblicazione;
	protected String 	collana; 		//Se fa parte di una collana in particolare
	protected String 	nomeOriginale;
	protected int 		numeroPagine;

	protected String 	prezzo;
	protected String 	isbn;
	protected String 	genere; 	//Genere del libro (thriller, romanzo, giallo, fantasy, etc)
	protected String 	traduttore; //Traduttore, escludendo il traduttore dall'autore


	//La Stringa di SQL da usare per andare a prendere i dati estesi dei libri
	protected String SQLProprietaEstese = "SELECT * FROM Libri WHERE" +
			" libreriaID=" + libreriaID + " AND scaffaleID=" + scaffaleID +
			" AND successione=" + successione;


	/**
	 * Runs the Libri query once, on top of the Articolo part. On an SQL error the fields read so
	 * far keep their values and the rest stay null, 0 or false.
	 */
	public Reagente(ResultSet rs){
		super(rs); //Costruisco la parte base dell'articolo

		try{
			// The query text was built by the field initializer, which runs after super(rs)
			// returns. It therefore uses the ID values held at that point, and later changes to
			// them do not reach it.
			ResultSet estese = Jbookshelf.getDBManager().getAResultSet(SQLProprietaEstese); //prendo un risultyset con i campi estesi
			// The result of next() is not checked. With no matching row every getter below throws
			// SQLException. Any rows after the first are ignored.
			estese.next(); 	//Posiziono il cursore del risultset sulla prima riga (che dovrebbe essere l'unica e sola)

			// Every read below depends on column position. Adding, removing or reordering a Libri
			// column shifts all later fields.
			int i = 4;	//Indice per i campi della query. Il primo parametro è 1, ma i primi 3 sono
						//già stati usati per l'oggetto Articolo, quindi li salto. Quindi si parte da 4

			dataAcquisto = 		estese.getDate(i++);
			annoEdizione = 		estese.getString(i++);
			numeroEdizione = 	estese.getString(i++);
			editore = 			estese.getString(i++);

			// Only 1 means true. Any other value, and SQL NULL (which getInt reads as 0), gives
			// false.
			if(estese.getInt(i++) == 1)
				copertina = true;
			else
				copertina = false;

			autori = 			estese.getString(i++);
			quartaCopertina = 	estese.getString(i++);
			secondaCopertina = 	estese.getString(i++);
			terzaCopertina = 	estese.getString(i++);

			dataPubblicazione = estese.getDate(i++);
			collana = 			estese.getString(i++);
			nomeOriginale = 	estese.getString(i++);
			// SQL NULL in this column becomes 0.
			numeroPagine = 		estese.getInt(i++);

			prezzo = 			estese.getString(i++);
			isbn = 				estese.getString(i++);
			genere = 			estese.getString(i++);
			traduttore = 		estese.getString(i++);

		}catch(SQLException sqle){
			// Errors are only printed and the object is still built, so callers get a partially
			// filled instance.
			System.out.println("An error occoured while retrieving extra-properties.");
			System.out.println(sqle.getMessage());
		}

	}


	/**
	 * Empty: the extended fields are loaded in the constructor instead.
	 */
	@Override
	protected void extendedProperties() {
	}


	//Viene cambiato in base alla lingua
	@Override
	public String getTipoString(){
		// The label comes from i18n entry 3, so it follows the active language.
		return Jbookshelf.getI18n().getString(3);
	}


	///////////////////////////////////////////////////////////////////////////
	/// =====================	    GETTER	  ====================			///
	///////////////////////////////////////////////////////////////////////////


	public Date getDataAcquisto() {
		return dataAcquisto;
	}

	public String getAnnoEdizione() {
		return annoEdizione;
	}

	public String getNumeroEdizione() {
		return numeroEdizione;
	}

	public String getEditore() {
		return editore;
	}

	//Ritorna 1 se è vero, 0 se è falso
	public int getCopertina() {
		// Returns the same 1/0 encoding used when reading the column and in setCopertina.
		if(copertina)
			return 1;
		return 0;
	}
	public String getAutori() {
		return autori;
	}

	public String getSecondaCopertina() {
		return secondaCopertina;
	}

	public String getTerzaCopertina() {
		return terzaCopertina;
	}

	public String getQuartaCopertina() {
		return quartaCopertina;
	}

	public Date getDataPubblicazione() {
		return dataPubblicazione;
	}

	public String getCollana() {
		return collana;
	}

	public String getNomeOriginale() {
		return nomeOriginale;
	}

	public int getNumeroPagine() {
		return numeroPagine;
	}

	public String getPrezzo() {
		return prezzo;
	}

	public String getIsbn() {
		return isbn;
	}

	public String getGenere() {
		return genere;
	}

	public String getTraduttore() {
		return traduttore;
	}


	///////////////////////////////////////////////////////////////////////////
	/// =====================	    SETTER	  ====================			///
	///////////////////////////////////////////////////////////////////////////


	public void setDataAcquisto(String d) throws NumberFormatException{
		// Text equal to i18n entries 53, 52 and 51 joined with "-" is the "no date" placeholder
		// and clears the date. Any other text must be yyyy-[m]m-[d]d, or Date.valueOf throws
		// IllegalArgumentException. A null argument throws NullPointerException.
		if(d.equals(Jbookshelf.getI18n().getString(53) + "-" +
				Jbookshelf.getI18n().getString(52) + "-" +
				Jbookshelf.getI18n().getString(51)))
			this.dataAcquisto = null;
		else
			this.dataAcquisto = Date.valueOf(d);
	}

	public void setAnnoEdizione(String a) {
		this.annoEdizione = a;
	}

	public void setNumeroEdizione(String n) {
		this.numeroEdizione = n;
	}

	public void setEditore(String e) {
		this.editore = e;

	}

	//Se ricevo 1 lo interpreto come TRUE
	public void setCopertina(int b) {
		// Only 1 sets true; 0 and every other value set false.
		if(b == 1)
			copertina = true;
		else
			copertina = false;
	}

	public void setAutori(String a) {
		this.autori = a;
	}

	public void setSecondaCopertina(String s) {
		this.secondaCopertina = s;
	}

	public void setTerzaCopertina(String t) {
		this.terzaCopertina = t;
	}

	public void setQuartaCopertina(String q) {
		this.quartaCopertina = q;
	}

	/**
	 * Same placeholder rule as setDataAcquisto: the placeholder becomes null, anything else is
	 * parsed by Date.valueOf.
	 */
	public void setDataPubblicazione(String d) {
		if(d.equals(Jbookshelf.getI18n().getString(53) + "-" +
				Jbookshelf.getI18n().getString(52) + "-" +
				Jbookshelf.getI18n().getString(51)))
			this.dataPubblicazione = null;
		else
			this.dataPubblicazione = Date.valueOf(d);
	}

	public void setCollana(String c) {
		this.collana = c;
	}

	public void setNomeOriginale(String n) {
		this.nomeOriginale = n;
	}

	public void setNumeroPagine(int n) {
		this.numeroPagine = n;
	}

	public void setPrezzo(String p){
		this.prezzo = p;
	}

	public void setIsbn(String i) {
		this.isbn = i;
	}

	public void setGenere(String g) {
		this.genere = g;
	}

	public void setTraduttore(String t) {
		this.traduttore = t;
	}


}
