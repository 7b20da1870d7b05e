/*
 * Supplies the English interface text as a table of 74 labels read by position through getString.
 * Italiano uses the same keys, so an index must carry the same meaning in both tables.
 * I18n.setLang returns this class for language 0 and for any unknown id.
 */
package i18n;

class English extends I18n {
	

	private String[] strings;
	
	public English() {
		// The size is 74, so valid keys run from 0 to 73. Any other key makes getString throw
		// ArrayIndexOutOfBoundsException.
		strings = new String[74];
		strings[0] = "File"; 
		strings[1] = "New";
		strings[2] = "Bookcase";
		strings[3] = "Book";
		strings[4] = "Find";
		strings[5] = "Search by name";
		strings[6] = "Help";
		strings[7] = "Add a new Bookcase";
		// The label ends in a space, so any text joined after it stays a separate word.
		strings[8] = "Add a new ";
		strings[9] = "Remove the selected Item";
		strings[10] = "Move the selected Item";
		strings[11] = "Cancel moving";
		strings[12] = "Title";
		strings[13] = "ISBN";
		strings[14] = "Authors";
		strings[15] = "Pages";
		strings[16] = "Cover";
		strings[17] = "Hardbound";
		strings[18] = "Softcover";
		strings[19] = "Color";
		strings[20] = "Height";
		strings[21] = "Shelf";
		strings[22] = "Place";
		strings[23] = "Description";
		strings[24] = "Shelves";
		strings[25] = "Fetch from Internet";
		strings[26] = "Submit";
		strings[27] = "Search";
		strings[28] = "Show";
		strings[29] = "0/10/13 nums!";
		// Key 41 is what Articolo.getTipoString returns, while Libro returns key 3.
		strings[30] = "CHECK ISBN; PLEASE!";
		strings[31] = "Yes";
		strings[32] = "No";
		strings[33] = "PREV";
		strings[34] = "CURR";
		strings[35] = "NEXT";
		strings[36] = "PROBLEM; retry or give up.";
		strings[37] = "ATTENCTION: you MUST have at least a Bookcase!";
		strings[38] = "WARNING:";
		strings[39] = "Do you want to remove this Item?";
		// Keys 53, 52 and 51 joined by "-" give "yyyy-mm-dd", the placeholder that Libro.leggiData
		// treats as no date. Editing any of them changes which input is stored as null.
		strings[40] = "Do you want to move this Item?";
		strings[41] = "Generic";
		strings[42] = "Code";
		strings[43] = "Amount";
		strings[44] = "View";
		strings[45] = "Modify";
		strings[46] = "Log In";
		strings[47] = "Back cover";
		strings[48] = "Left flap";
		strings[49] = "Right flap";
		strings[50] = "Date of purchase";
		strings[51] = "dd";
		strings[52] = "mm";
		strings[53] = "yyyy";
		strings[54] = "Year of edition";
		strings[55] = "Edition number";
		strings[56] = "Publishing house";
		strings[57] = "Date of publication";
		strings[58] = "Series";
		strings[59] = "Primal title";
		strings[60] = "Width";
		strings[61] = "Price";
		strings[62] = "Genre";
		strings[63] = "Translator";
		strings[64] = "Dates must be written in the DD MM YYYY format.";
		strings[65] = "WARNING";
		strings[66] = "Type";
		strings[67] = "Name";
		strings[68] = "Cancel";
		strings[69] = "Update";
		strings[70] = "Click to modify";
		strings[71] = "Click to view only";
		strings[72] = "PLEASE WAIT";
		strings[73] = "Choose a color";
	}
	
	public String getString(int key){
		return strings[key];
	}
	
}
