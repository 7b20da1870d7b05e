/*
 * Builds the book-specific part of an edit form and writes the edited values back to the book and
 * the database. addUlteriori adds one row panel per book property to the inherited centerPanel,
 * fills each control from the Libro held in generico, and registers every control in
 * modificabiliAL. aggiornaDati first lets the inherited fields be checked and, if they pass,
 * copies each control back into that Libro, rebuilding the two dates from their day, month and
 * year fields. It reads the controls directly, so addUlteriori must have run first;
 * aggiornaDatiSQL then stores the book only if the inherited save succeeds.
 */
package ui;

import java.awt.event.ActionListener;
import java.sql.Date;
import java.text.ParseException;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.Jbookshelf;

import oggetti.Libro;

/**
 * Si occupa della modifica dei Libri
 */
public class ModLibro extends ModArticolo implements ActionListener {
	
	private int dCopertina;
	private JCheckBox copertinaCheckBox;
	
	private int dPagineNum;
	private JLabel pagineNumLabel;
	private JSpinner pagineNumSpinner;
	
	private String dAuthors;
	private JLabel authorsLabel;
	private JTextField authorsTextField;
	
	private String dIsbn;
	private JLabel isbnLabel;
	private JTextField isbnTextField;
	
	private String quartaCopertina;
	private JLabel quartaCopertinaL;
	private JTextArea quartaCopertinaTA;
	
	private String secondaCopertina;
	private JLabel secondaCopertinaL;
	private JTextArea secondaCopertinaTA;
	
	private String terzaCopertina;
	private JLabel terzaCopertinaL;
	private JTextArea terzaCopertinaTA;
	
	private Date dataAcquisto;
	private JLabel dataAcquistoL;
	private JTextField giornoAcquistoTF;
	private JTextField meseAcquistoTF;
	private JTextField annoAcquistoTF;
	
	private String annoEdizione;
	private JLabel annoEdizioneL;
	private JTextField annoEdizioneTF;
	
	private String numeroEdizione;
	private JLabel numeroEdizioneL;
	private JTextField numeroEdizioneTF;
	
	private String editore;
	private JLabel editoreL;
	private JTextField editoreTF;
	
	private Date dataPubblicazione;
	private JLabel dataPubblicazioneL;
	private JTextField giornoPubblicazioneTF;
	private JTextField mesePubblicazioneTF;
	private JTextField annoPubblicazioneTF;
	
	private String collana;
	private JLabel collanaL;
	private JTextField collanaTF;
	
	private String nomeOriginale;
	private JLabel nomeOriginaleL;
	private JTextField nomeOriginaleTF;
	
	private String prezzo;
	private JLabel prezzoL;
	private JTextField prezzoTF;
	
	private String genere;
	private JLabel genereL;
	private JTextField genereTF;
	
	private String traduttore;
	private JLabel traduttoreL;
	private JTextField traduttoreTF;
	
	/**
	 * Passes the book to the inherited constructor; the rest of the class reads it back by casting
	 * generico to Libro.
	 */
	public ModLibro(Libro libro) {
		super(libro);
	}

	@Override
	public String decodificaTipo() {
		// The type name is the localized text at index 3 of the shared string table, like every
		// label in this class.
		return Jbookshelf.getI18n().getString(3);
	}
	
	/**
	 * Builds one panel per field. Text values are shown as stored, and dates are split into day,
	 * month and year fields.
	 */
	protected void addUlteriori() {
		//isCopertina
		this.creatoreP = new JPanel();
		// The cover flag is stored as an int: the box starts ticked only for the value 1, so 0 or
		// any other value shows as unticked.
		this.copertinaCheckBox = new JCheckBox(Jbookshelf.getI18n().getString(17));
		if (((Libro)this.generico).getCopertina() == 1)
			this.copertinaCheckBox.setSelected(true);
		// Each control is both registered in the inherited modificabiliAL collection and laid out
		// in its own row panel.
		this.modificabiliAL.add(this.copertinaCheckBox);
		this.creatoreP.add(this.copertinaCheckBox);
		// creatoreP is reused: each block replaces it with a fresh JPanel before building its row,
		// so it only ever refers to the latest row.
		this.centerPanel.add(this.creatoreP);
				
		//pagineNum
		this.creatoreP = new JPanel();
		this.pagineNumLabel = new JLabel(Jbookshelf.getI18n().getString(15)+": ");
		this.creatoreP.add(this.pagineNumLabel);
		// The model allows 10 to 2000 pages in steps of 1; SpinnerNumberModel throws
		// IllegalArgumentException when the stored page count lies outside that range, for example
		// a book saved with 0 pages, and the form then cannot be built for it.
		this.pagineNumSpinner = new JSpinner(new SpinnerNumberModel(((Libro)this.generico).getNumeroPagine(), 10, 2000, 1));
		this.pagineNumSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				try {
					// Pushes any pending editor text into the model; on ParseException the
					// editor's text field is set back to the model's current value, so display and
					// model agree.
					pagineNumSpinner.commitEdit();
				}
				catch (ParseException pe) {
					JComponent editor = pagineNumSpinner.getEditor();
					if (editor instanceof JSpinner.NumberEditor) {
						((JSpinner.NumberEditor)editor).getTextField().setValue(pagineNumSpinner.getValue());
					}
				}
			}	
		});
		this.modificabiliAL.add(this.pagineNumSpinner);
		this.creatoreP.add(this.pagineNumSpinner);
		this.centerPanel.add(this.creatoreP);
		
		//authors
		this.creatoreP = new JPanel();
		this.authorsLabel = new JLabel(Jbookshelf.getI18n().getString(14)+": ");
		this.creatoreP.add(this.authorsLabel);
		this.authorsTextField = new JTextField(((Libro)this.generico).getAutori() , 40);
		this.modificabiliAL.add(this.authorsTextField);
		this.creatoreP.add(this.authorsTextField);
		this.centerPanel.add(this.creatoreP);
		
		//isbn
		this.creatoreP = new JPanel();
		this.isbnLabel = new JLabel(Jbookshelf.getI18n().getString(13)+": ");
		this.creatoreP.add(this.isbnLabel);
		// The column count passed with the stored text only sets preferred width, not a length
		// limit: 13 columns for the ISBN does not stop longer input.
		this.isbnTextField = new JTextField(((Libro)this.generico).getIsbn(), 13);
		this.modificabiliAL.add(this.isbnTextField);
		this.creatoreP.add(this.isbnTextField);
		this.centerPanel.add(this.creatoreP);
		
		//quartaCopertina
		this.creatoreP = new JPanel();
		this.quartaCopertinaL = new JLabel(Jbookshelf.getI18n().getString(47)+": ");
		this.creatoreP.add(this.quartaCopertinaL);
		// The three cover text areas get no row or column counts, so their initial size follows
		// the text they start with.
		this.quartaCopertinaTA = new JTextArea(((Libro)this.generico).getQuartaCopertina());
		this.modificabiliAL.add(this.quartaCopertinaTA);
		this.creatoreP.add(this.quartaCopertinaTA);
		this.centerPanel.add(this.creatoreP);
		
		//secondaCopertina
		this.creatoreP = new JPanel();
		this.secondaCopertinaL = new JLabel(Jbookshelf.getI18n().getString(48)+": ");
		this.creatoreP.add(this.secondaCopertinaL);
		this.secondaCopertinaTA = new JTextArea(((Libro)this.generico).getSecondaCopertina());
		this.modificabiliAL.add(this.secondaCopertinaTA);
		this.creatoreP.add(this.secondaCopertinaTA);
		this.centerPanel.add(this.creatoreP);
		
		//terzaCopertina
		this.creatoreP = new JPanel();
		this.terzaCopertinaL = new JLabel(Jbookshelf.getI18n().getString(49)+": ");
		this.creatoreP.add(this.terzaCopertinaL);
		this.terzaCopertinaTA = new JTextArea(((Libro)this.generico).getTerzaCopertina());
		this.modificabiliAL.add(this.terzaCopertinaTA);
		this.creatoreP.add(this.terzaCopertinaTA);
		this.centerPanel.add(this.creatoreP);
		
		//dataAcquisto
		this.creatoreP = new JPanel();
		this.dataAcquistoL = new JLabel(Jbookshelf.getI18n().getString(50)+": ");
		this.creatoreP.add(this.dataAcquistoL);
		
		// The date's text form is read as yyyy-mm-dd: characters 8 and 9 give the day, 5 and 6 the
		// month, 0 to 3 the year, each in its own field. A missing date makes toString throw
		// NullPointerException, and the field then shows a localized placeholder instead.
		try {
			this.giornoAcquistoTF = new JTextField(((Libro)
			this.generico).getDataAcquisto().toString().substring(8, 10), 2);
		}
		catch (NullPointerException npe) { //data non presente
			// Placeholder texts stay in the field unless the user edits them, and aggiornaDati
			// then joins them into the date string like any typed value.
			this.giornoAcquistoTF = new JTextField(Jbookshelf.getI18n().getString(51));
		}
		this.modificabiliAL.add(this.giornoAcquistoTF);
		this.creatoreP.add(this.giornoAcquistoTF);
		
		try {
			this.meseAcquistoTF = new JTextField(((Libro)
			this.generico).getDataAcquisto().toString().substring(5, 7), 2);
		}
		catch (NullPointerException npe) {
			this.meseAcquistoTF = new JTextField(Jbookshelf.getI18n().getString(52));
		}
		this.modificabiliAL.add(this.meseAcquistoTF);
		this.creatoreP.add(this.meseAcquistoTF);
		
		try {
			this.annoAcquistoTF = new JTextField(((Libro)
			this.generico).getDataAcquisto().toString().substring(0, 4), 4);
		}
		catch (NullPointerException npe) { //data non presente
			this.annoAcquistoTF = new JTextField(Jbookshelf.getI18n().getString(53));
		}
		this.modificabiliAL.add(this.annoAcquistoTF);
		this.creatoreP.add(this.annoAcquistoTF);
		this.centerPanel.add(this.creatoreP);
		
		//annoEdizione
		this.creatoreP = new JPanel();
		this.annoEdizioneL = new JLabel(Jbookshelf.getI18n().getString(54)+": ");
		this.creatoreP.add(this.annoEdizioneL);
		// Edition year, edition number, publisher and the remaining string fields share one
		// pattern: label, text field filled from the getter, registration in modificabiliAL, row
		// added to centerPanel; rows appear on screen in the order of these blocks.
		this.annoEdizioneTF = new JTextField(((Libro)this.generico).getAnnoEdizione(), 4);
		this.modificabiliAL.add(this.annoEdizioneTF);
		this.creatoreP.add(this.annoEdizioneTF);
		this.centerPanel.add(this.creatoreP);
		
		//numeroEdizione
		this.creatoreP = new JPanel();
		this.numeroEdizioneL = new JLabel(Jbookshelf.getI18n().getString(55)+": ");
		this.creatoreP.add(this.numeroEdizioneL);
		this.numeroEdizioneTF = new JTextField(((Libro)this.generico).getNumeroEdizione(), 10);
		this.modificabiliAL.add(this.numeroEdizioneTF);
		this.creatoreP.add(this.numeroEdizioneTF);
		this.centerPanel.add(this.creatoreP);
		
		//editore
		this.creatoreP = new JPanel();
		this.editoreL = new JLabel(Jbookshelf.getI18n().getString(56)+": ");
		this.creatoreP.add(this.editoreL);
		this.editoreTF = new JTextField(((Libro)this.generico).getEditore(), 20);
		this.modificabiliAL.add(this.editoreTF);
		this.creatoreP.add(this.editoreTF);
		this.centerPanel.add(this.creatoreP);
		
		//dataPubblicazione
		this.creatoreP = new JPanel();
		this.dataPubblicazioneL = new JLabel(Jbookshelf.getI18n().getString(57)+": ");
		this.creatoreP.add(this.dataPubblicazioneL);
		
		// The publication date is split and given placeholders exactly like the purchase date,
		// using the same three placeholder strings.
		try {
			this.giornoPubblicazioneTF = new JTextField(((Libro)
			this.generico).getDataPubblicazione().toString().substring(8, 10), 2);
		}
		catch (NullPointerException npe) { //data non presente
			this.giornoPubblicazioneTF = new JTextField(Jbookshelf.getI18n().getString(51));
		}
		this.modificabiliAL.add(this.giornoPubblicazioneTF);
		this.creatoreP.add(this.giornoPubblicazioneTF);
		
		try {
			this.mesePubblicazioneTF = new JTextField(((Libro)
			this.generico).getDataPubblicazione().toString().substring(5, 7), 2);
		}
		catch (NullPointerException npe) {
			this.mesePubblicazioneTF = new JTextField(Jbookshelf.getI18n().getString(52));
		}
		this.modificabiliAL.add(this.mesePubblicazioneTF);
		this.creatoreP.add(this.mesePubblicazioneTF);
		
		try {
			this.annoPubblicazioneTF = new JTextField(((Libro)
			this.generico).getDataPubblicazione().toString().substring(0, 4), 4);
		}
		catch (NullPointerException npe) { //data non presente
			this.annoPubblicazioneTF = new JTextField(Jbookshelf.getI18n().getString(53));
		}
		this.modificabiliAL.add(this.annoPubblicazioneTF);
		this.creatoreP.add(this.annoPubblicazioneTF);
		this.centerPanel.add(this.creatoreP);
		
		//collana
		this.creatoreP = new JPanel();
		this.collanaL = new JLabel(Jbookshelf.getI18n().getString(58)+": ");
		this.creatoreP.add(this.collanaL);
		this.collanaTF = new JTextField(((Libro)this.generico).getCollana(), 20);
		this.modificabiliAL.add(this.collanaTF);
		this.creatoreP.add(this.collanaTF);
		this.centerPanel.add(this.creatoreP);
		
		//nomeOriginale
		this.creatoreP = new JPanel();
		this.nomeOriginaleL = new JLabel(Jbookshelf.getI18n().getString(59)+": ");
		this.creatoreP.add(this.nomeOriginaleL);
		this.nomeOriginaleTF = new JTextField(((Libro)this.generico).getNomeOriginale(), 20);
		this.modificabiliAL.add(this.nomeOriginaleTF);
		this.creatoreP.add(this.nomeOriginaleTF);
		this.centerPanel.add(this.creatoreP);
		
		//prezzo
		this.creatoreP = new JPanel();
		this.prezzoL = new JLabel(Jbookshelf.getI18n().getString(61)+": ");
		this.creatoreP.add(this.prezzoL);
		// The price is kept and edited as plain text; no numeric check happens here.
		this.prezzoTF = new JTextField(((Libro)this.generico).getPrezzo(), 10);
		this.modificabiliAL.add(this.prezzoTF);
		this.creatoreP.add(this.prezzoTF);
		this.centerPanel.add(this.creatoreP);
		
		//genere
		this.creatoreP = new JPanel();
		this.genereL = new JLabel(Jbookshelf.getI18n().getString(62)+": ");
		this.creatoreP.add(this.genereL);
		this.genereTF = new JTextField(((Libro)this.generico).getGenere(), 20);
		this.modificabiliAL.add(this.genereTF);
		this.creatoreP.add(this.genereTF);
		this.centerPanel.add(this.creatoreP);
		
		//traduttore
		this.creatoreP = new JPanel();
		this.traduttoreL = new JLabel(Jbookshelf.getI18n().getString(63)+": ");
		this.creatoreP.add(this.traduttoreL);
		this.traduttoreTF = new JTextField(((Libro)this.generico).getTraduttore(), 40);
		this.modificabiliAL.add(this.traduttoreTF);
		this.creatoreP.add(this.traduttoreTF);
		this.centerPanel.add(this.creatoreP);
	}
	
	/**
	 * Returns false without touching the book when the inherited fields are rejected. Otherwise it
	 * copies every control into the Libro in the order below; a date rejected with
	 * IllegalArgumentException shows an error dialog and returns false, but setters already called
	 * before that point keep their new values.
	 */
	protected boolean aggiornaDati() {
		if (super.aggiornaDati()) {
			Libro libro = (Libro)this.generico;
			// The checkbox maps back only to 1 or 0, so a stored value other than these becomes 0
			// if the box was left unticked.
			if (this.copertinaCheckBox.isSelected())
				libro.setCopertina(1);
			else
				libro.setCopertina(0);
			// Reads the number from the model rather than the editor text, so only a committed
			// value within 10 to 2000 is saved.
			libro.setNumeroPagine(((SpinnerNumberModel)this.pagineNumSpinner.getModel()).getNumber().intValue());
			libro.setAutori(this.authorsTextField.getText());
			libro.setIsbn(this.isbnTextField.getText());
			libro.setQuartaCopertina(this.quartaCopertinaTA.getText());
			libro.setSecondaCopertina(this.secondaCopertinaTA.getText());
			libro.setTerzaCopertina(this.terzaCopertinaTA.getText());
			try {
				// The date string is assembled year-month-day with no zero padding, e.g. day 7,
				// month 3 and a four-digit year Y give "Y-3-7"; whether that text is accepted is
				// up to setDataAcquisto, which signals rejection with IllegalArgumentException.
				libro.setDataAcquisto(this.annoAcquistoTF.getText()+"-"+
						this.meseAcquistoTF.getText()+"-"+this.giornoAcquistoTF.getText());
			} 
			catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(annoAcquistoTF.getTopLevelAncestor(),
						Jbookshelf.getI18n().getString(64), Jbookshelf.getI18n().getString(65), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			libro.setAnnoEdizione(this.annoEdizioneTF.getText());
			libro.setNumeroEdizione(this.numeroEdizioneTF.getText());
			libro.setEditore(this.editoreTF.getText());
			// The publication date is built and rejected the same way; its error dialog is
			// parented on the purchase year field's window, which is this same form.
			try {
				libro.setDataPubblicazione(this.annoPubblicazioneTF.getText()+"-"+
						this.mesePubblicazioneTF.getText()+"-"+this.giornoPubblicazioneTF.getText());
			} 
			catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(annoAcquistoTF.getTopLevelAncestor(),
						Jbookshelf.getI18n().getString(64), Jbookshelf.getI18n().getString(65), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			libro.setCollana(this.collanaTF.getText());
			libro.setNomeOriginale(this.nomeOriginaleTF.getText());
			libro.setPrezzo(this.prezzoTF.getText());
			libro.setGenere(this.genereTF.getText());
			libro.setTraduttore(this.traduttoreTF.getText());
			return true;
		}
		else
			return false;
	}

	/**
	 * The && short-circuits: modificaLibro writes the book only after the inherited save returns
	 * true, and the result is true only when both succeed.
	 */
	protected boolean aggiornaDatiSQL() {
		return super.aggiornaDatiSQL() && Jbookshelf.getDBManager().modificaLibro((Libro)this.generico);
	}
}
