/*
 * Extends Articolo with book data. After the superclass reads the shared columns, the constructor
 * runs a second query on the same connection for the Libri row with a matching codice and copies
 * its columns into the fields. Setters replace those values after edits. The two date setters go
 * through leggiData, which turns the untouched placeholder into null. getTipoString labels the
 * item with key 3.
 */
package oggetti;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.Jbookshelf;

public class Libro extends Articolo {
	protected Date dataAcquisto;
	protected String annoEdizione;
	protected String numeroEdizione;
	protected String editore;
	protected boolean copertina;
	protected String autori;
	protected String quartaCopertina;
	protected String secondaCopertina;
	protected String terzaCopertina;
	protected Date dataPubblicazione;
	protected String collana;
	protected String nomeOriginale;
	protected int numeroPagine;
	protected String prezzo;
	protected String isbn;
	protected String genere;
	protected String traduttore;
    protected String SQLProprietaEstese;

    
	public Libro(ResultSet rs) {
		// super(rs) has to run first because the extra query is keyed by the codice it reads.
		super(rs);
                PreparedStatement ps = null;
                try {
                    SQLProprietaEstese = "SELECT * FROM Libri WHERE codice=?";
                    // The statement is prepared on the connection behind rs, so no second
                    // connection is opened.
                    ps = rs.getStatement().getConnection().prepareStatement(SQLProprietaEstese);
                    ps.setString(1, codice);
                    ResultSet estese = ps.executeQuery();
                    // Only the first matching row is read. With no row, the column getters throw
                    // SQLException, which is printed and leaves the fields below at null, false or
                    // 0.
                    estese.next();
                    // Columns 1 and 2 are skipped, and columns 3 to 19 are read in exactly this
                    // order. Note that seconda, terza and quarta copertina come in that sequence.
                    // The order must match the table's columns.
                    int i = 3;
                    dataAcquisto = estese.getDate(i++);
                    annoEdizione = estese.getString(i++);
                    numeroEdizione = estese.getString(i++);
                    editore = estese.getString(i++);
                    // Only 1 makes copertina true; 0 or any other value makes it false.
                    if (estese.getInt(i++) == 1) copertina = true;
                    else copertina = false;
                    autori = estese.getString(i++);
                    secondaCopertina = estese.getString(i++);
                    terzaCopertina = estese.getString(i++);
                    quartaCopertina = estese.getString(i++);
                    dataPubblicazione = estese.getDate(i++);
                    collana = estese.getString(i++);
                    nomeOriginale = estese.getString(i++);
                    numeroPagine = estese.getInt(i++);
                    prezzo = estese.getString(i++);
                    isbn = estese.getString(i++);
                    genere = estese.getString(i++);
                    traduttore = estese.getString(i++);
                } catch (SQLException sqle) {
                    System.out.println("An error occoured while retrieving extra-properties.");
                    System.out.println(sqle.getMessage());
                } finally {
                    try {
                        if (ps != null) ps.close();
                    } catch (SQLException sqle) {}
                }
	}
	protected void extendedProperties() {
	}
	/** Getters */
	public String getTipoString() {
		// Returns key 3 of the active table, "Book" or "Libro".
		return Jbookshelf.getI18n().getString(3);
	}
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
	public int getCopertina() {
		// Returns 1 or 0, so the flag round-trips through setCopertina and the integer column read
		// at index 7.
		if (copertina) return 1;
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
	/** Setters */
	/**
	 * Input equal to strings 53-52-51 joined by "-" (the untouched placeholder) means no date, and
	 * gives null. Any other input must be yyyy-[m]m-[d]d, or Date.valueOf throws
	 * IllegalArgumentException.
	 */
	public static Date leggiData(String d) {
            if (d.equals(Jbookshelf.getI18n().getString(53) + "-" + Jbookshelf.getI18n().getString(52) + "-" + Jbookshelf.getI18n().getString(51)))
                return null;
            return Date.valueOf(d);
	}
	public void setDataAcquisto(String d) throws NumberFormatException {
            // With English active the placeholder is "yyyy-mm-dd", and with Italiano it is
            // "aaaa-mm-gg". Either one stores null here.
            dataAcquisto = leggiData(d);
	}
	public void setAnnoEdizione(String a) {
		annoEdizione = a;
	}
	public void setNumeroEdizione(String n) {
		numeroEdizione = n;
	}
	public void setEditore(String e) {
		editore = e;
	}
	public void setCopertina(int b) { //0 = morbida; 1 = rigida
		if (b==1) copertina = true;
		else copertina = false;
	}
	public void setAutori(String a) {
		autori = a;
	}
	public void setSecondaCopertina(String s) {
		secondaCopertina = s;
	}
	public void setTerzaCopertina(String t) {
		terzaCopertina = t;
	}
	public void setQuartaCopertina(String q) {
		quartaCopertina = q;
	}
	public void setDataPubblicazione(String d) {
            dataPubblicazione = leggiData(d);
	}
	public void setCollana(String c) {
		collana = c;
	}
	public void setNomeOriginale(String n) {
		nomeOriginale = n;
	}
	public void setNumeroPagine(int n) {
		numeroPagine = n;
	}
	public void setPrezzo(String p) {
		prezzo = p;
	}
	public void setIsbn(String i) {
		isbn = i;
	}
	public void setGenere(String g) {
		genere = g;
	}
	public void setTraduttore(String t) {
		traduttore = t;
	}



}
