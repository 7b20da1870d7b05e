/*
 * Supplies the Italian interface text as a table of 74 labels read by position through getString,
 * chosen by I18n.setLang for language 1. The keys must line up one for one with English, because
 * callers such as Articolo, Libro and leggiData ask for fixed indexes, whichever table is active.
 */
package i18n;

public class Italiano extends I18n {
	

	private String[] strings;
	
	public Italiano() {
		// The size is 74, so keys outside 0 to 73 make getString throw
		// ArrayIndexOutOfBoundsException, just as in English.
		strings = new String[74];
		strings[0] = "File"; 
		strings[1] = "Nuovo";
		strings[2] = "Libreria";
		strings[3] = "Libro";
		strings[4] = "Trova";
		strings[5] = "Cerca per nome";
		strings[6] = "Aiuto";
		strings[7] = "Aggiungi una nuova Libreria";
		// The trailing space keeps any text appended after it as a separate word.
		strings[8] = "Aggiungi un nuovo ";
		strings[9] = "Rimuovi l'Articolo selezionato";
		strings[10] = "Sposta l'Articolo selezionato";
		strings[11] = "Annulla lo spostamento";
		strings[12] = "Titolo";
		strings[13] = "ISBN";
		strings[14] = "Autori";
		strings[15] = "Pagine";
		strings[16] = "Copertina";
		strings[17] = "Copertina Rigida";
		strings[18] = "Copertina Morbida";
		strings[19] = "Colore";
		strings[20] = "Altezza";
		strings[21] = "Scaffale";
		strings[22] = "Posizione";
		strings[23] = "Descrizione";
		strings[24] = "Scaffali";
		strings[25] = "Estrapola da Internet";
		strings[26] = "Registra";
		strings[27] = "Cerca";
		strings[28] = "Mostra";
		strings[29] = "0/10/13 cifre";
		strings[30] = "PREGO CONTROLLARE ISBN";
		strings[31] = "Si";
		strings[32] = "No";
		strings[33] = "PREC";
		strings[34] = "CORR";
		strings[35] = "PROS";
		strings[36] = "PROBLEMA, riprova o termina.";
		strings[37] = "ATTENZIONE: DEVI avere almeno una Libreria!";
		strings[38] = "AVVERTIMENTO:";
		strings[39] = "Vuoi rimuovere questo Articolo?";
		strings[40] = "Vuoi spostare questo Articolo?";
		// Key 41 is the label Articolo.getTipoString returns for a plain item.
		strings[41] = "Generico";
		strings[42] = "Codice";
		strings[43] = "Quantità";
		strings[44] = "Visualizza";
		strings[45] = "Modifica";
		strings[46] = "Accedi";
		strings[47] = "Quarta di copertina";
		strings[48] = "Seconda di copertina";
		strings[49] = "Terza di copertina";
		strings[50] = "Data d'acquisto";
		// Keys 53, 52 and 51 form "aaaa-mm-gg", the placeholder that Libro.leggiData maps to null
		// while this table is active. English input such as "yyyy-mm-dd" is then not recognised as
		// empty.
		strings[51] = "gg";
		strings[52] = "mm";
		strings[53] = "aaaa";
		strings[54] = "Anno di edizione";
		strings[55] = "Edizione numero";
		strings[56] = "Casa editrice";
		strings[57] = "Data di pubblicazione";
		strings[58] = "Collana";
		strings[59] = "Titolo originale";
		strings[60] = "Larghezza";
		strings[61] = "Prezzo";
		strings[62] = "Genere";
		strings[63] = "Traduttore";
		strings[64] = "Le date devono essere scritte nel formato : GG MM AAAA .";
		strings[65] = "ATTENZIONE";
		strings[66] = "Tipo";
		strings[67] = "Nome";
		strings[68] = "Annulla";
		strings[69] = "Aggiorna";
		strings[70] = "Clicca per modificare";
		strings[71] = "Clicca per sola visualizzazione";
		strings[72] = "ATTENDERE PREGO";
		strings[73] = "Scegli un colore";
	}
	
	public String getString(int key){
		return strings[key];
	}
	
}
