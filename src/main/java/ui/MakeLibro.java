/*
 * Builds a scrollable form of labelled rows for a new book, copies the inputs into plain fields on
 * Submit and leaves them for the caller to read through the getters. riga and rigaData append rows
 * to one shared vertical panel, so rows appear in the order they are called, and spinner supplies
 * bounded number inputs. Both buttons run controllaIsbn first. Fetch fills title and authors from
 * a FetchGoogle lookup, while Submit parses the two dates, copies every input, makes a code from
 * the clock and hides the dialog. Until a Submit succeeds, the getters return defaults: zeros,
 * null strings and null dates, with the colour set to blue.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.Jbookshelf;

import oggetti.Libro;

import rete.FetchGoogle;

/**
 * Form dialog for a new book. Like MakeArticolo, when built as modal the constructor blocks in
 * setVisible(true) until Submit hides it, and the caller then reads the getters.
 */
public class MakeLibro extends JDialog {

	/**
	 * The column that riga adds rows to; it is created before the first riga call, which needs it.
	 */
	private JPanel panel;
	private JButton submit, fetchB;
	/**
	 * Stays false when the dialog is closed without a successful Submit, which tells the caller to
	 * ignore the other getters.
	 */
	private boolean hasSubmitted;

	private JComboBox scaffaleIDComboBox;
	private JTextField titoloTF, autoriTF, isbnTF;
	private JSpinner pagineNumSpinner, altezzaSpinner, quantitaSpinner;
	private JColorChooser colorChooser;
	private JComboBox copertinaComboBox;
	private JTextArea quartaCopertinaTA, secondaCopertinaTA, terzaCopertinaTA;
	/**
	 * Each array holds the day, month and year fields at indexes 0, 1 and 2.
	 */
	private JTextField[] dataAcquistoTF, dataPubblicazioneTF;
	private JTextField annoEdizioneTF, numeroEdizioneTF, editoreTF, collanaTF, nomeOriginaleTF,
			prezzoTF, genereTF, traduttoreTF;

	/**
	 * Snapshot of the form, written only by a successful Submit, apart from the colour default set
	 * in the constructor.
	 */
	private int scaffaleID, coloreR, coloreG, coloreB, pagineNum, altezza, quantita, copertina;
	private String titolo, codice, autori, isbn, quartaCopertina, secondaCopertina, terzaCopertina,
			annoEdizione, numeroEdizione, editore, collana, nomeOriginale, prezzo, genere, traduttore;
	private Date dataAcquisto, dataPubblicazione;

	public MakeLibro(Frame f, String s, boolean b, int libreriaid, int scaffnum){
		super(f, s, b);
		hasSubmitted = false;
		// Defaults to blue, as in MakeArticolo.
		coloreR = coloreG = 0;
		coloreB = 255;

		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		scaffaleIDComboBox = riga(21, new JComboBox());
		// Items are the shelf numbers 0 to scaffnum-1, so the selected index equals the shelf
		// number; a scaffnum of 0 or less leaves the list empty.
		for(int k=0; k<scaffnum; k++){
			scaffaleIDComboBox.addItem(k);
		}
		titoloTF = riga(12, new JTextField(40));
		autoriTF = riga(14, new JTextField(40));
		isbnTF = riga(13, new JTextField(13));
		// riga wraps the field in its own row panel, so getParent reaches that row and puts the
		// label and the Fetch button beside the field.
		isbnTF.getParent().add(new JLabel(Jbookshelf.getI18n().getString(29)));
		fetchB = new JButton(Jbookshelf.getI18n().getString(25));
		isbnTF.getParent().add(fetchB);
		// Same ranges as ModLibro and ModArticolo, so a saved book can be opened again there.
		pagineNumSpinner = riga(15, spinner(50, 10, 2000));
		altezzaSpinner = riga(20, spinner(30, 5, 50));
		quantitaSpinner = riga(43, spinner(1, 0, 100));
		// Index 0 is hard cover (stored as 1), index 1 soft cover (stored as 0).
		copertinaComboBox = riga(16, new JComboBox(new String[]{
				Jbookshelf.getI18n().getString(17), Jbookshelf.getI18n().getString(18)}));
		colorChooser = riga(19, new JColorChooser());
		// Keeps only the first chooser panel, so a single picker tab is shown.
		AbstractColorChooserPanel ccpa[] = {colorChooser.getChooserPanels()[0]};
		colorChooser.setChooserPanels(ccpa);
		quartaCopertinaTA = riga(47, new JTextArea(4, 40));
		secondaCopertinaTA = riga(48, new JTextArea(3, 40));
		terzaCopertinaTA = riga(49, new JTextArea(3, 40));
		dataAcquistoTF = rigaData(50);
		annoEdizioneTF = riga(54, new JTextField(4));
		numeroEdizioneTF = riga(55, new JTextField(10));
		editoreTF = riga(56, new JTextField(20));
		dataPubblicazioneTF = rigaData(57);
		collanaTF = riga(58, new JTextField(20));
		nomeOriginaleTF = riga(59, new JTextField(20));
		prezzoTF = riga(61, new JTextField(10));
		genereTF = riga(62, new JTextField(20));
		traduttoreTF = riga(63, new JTextField(40));

		fetchB.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// A malformed ISBN stops here with an error dialog; an empty one passes
						// the check and is looked up as an empty string.
						if (!controllaIsbn())
							return;
						FetchGoogle fg = new FetchGoogle();
						// Only the first volume found fills the form.
						if (fg.fetchByISBN(isbnTF.getText().trim()) && fg.getOccurrencies() > 0){
							titoloTF.setText(fg.getTitle()[0]);
							autoriTF.setText(fg.getAuthors()[0]);
						}
					}
				});

		submit = new JButton(Jbookshelf.getI18n().getString(26));
		submit.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						if (!controllaIsbn())
							return;
						// Dates are parsed before any field is copied, so a bad date leaves every
						// earlier value and hasSubmitted unchanged and the dialog stays open.
						try{
							dataAcquisto = leggiData(dataAcquistoTF);
							dataPubblicazione = leggiData(dataPubblicazioneTF);
						}catch(IllegalArgumentException iae){
							JOptionPane.showMessageDialog(MakeLibro.this,
									Jbookshelf.getI18n().getString(64), Jbookshelf.getI18n().getString(65), JOptionPane.ERROR_MESSAGE);
							return;
						}
						scaffaleID = scaffaleIDComboBox.getSelectedIndex();
						titolo = titoloTF.getText();
						autori = autoriTF.getText();
						isbn = isbnTF.getText().trim();
						pagineNum = ((SpinnerNumberModel)pagineNumSpinner.getModel()).getNumber().intValue();
						altezza = ((SpinnerNumberModel)altezzaSpinner.getModel()).getNumber().intValue();
						quantita = ((SpinnerNumberModel)quantitaSpinner.getModel()).getNumber().intValue();
						copertina = copertinaComboBox.getSelectedIndex() == 0 ? 1 : 0;
						// The colour is copied as separate 0 to 255 channels, which is how the
						// getters hand it on.
						coloreR = colorChooser.getColor().getRed();
						coloreG = colorChooser.getColor().getGreen();
						coloreB = colorChooser.getColor().getBlue();
						quartaCopertina = quartaCopertinaTA.getText();
						secondaCopertina = secondaCopertinaTA.getText();
						terzaCopertina = terzaCopertinaTA.getText();
						annoEdizione = annoEdizioneTF.getText();
						numeroEdizione = numeroEdizioneTF.getText();
						editore = editoreTF.getText();
						collana = collanaTF.getText();
						nomeOriginale = nomeOriginaleTF.getText();
						prezzo = prezzoTF.getText();
						genere = genereTF.getText();
						traduttore = traduttoreTF.getText();
						// A Libri row is found by codice alone, so each book gets its own code.
						codice = Long.toString(System.currentTimeMillis());
						hasSubmitted = true;
						// Hidden, not disposed, so the getters stay readable.
						setVisible(false);
					}
				});

		// The rows scroll inside the window, while Submit stays fixed below them.
		getContentPane().add(new JScrollPane(panel), BorderLayout.CENTER);
		getContentPane().add(submit, BorderLayout.SOUTH);
		setSize(700, 650);
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window; for a 1920 by 1080 screen, x is (1920-700)/2 = 610 and y is
		// (1080-650)/2 = 215.
		setLocation(
				(int)((screenDimension.getWidth()-this.getSize().getWidth())/2),
				(int)(screenDimension.getHeight()-this.getSize().getHeight())/2
				);
		// Must come last, because a modal dialog blocks here until Submit hides it, so every row
		// and listener has to be in place before this call.
		setVisible(true);
	}

	/**
	 * Adds a row with the label of i18n entry key and the component c.
	 */
	private <T extends JComponent> T riga(int key, T c){
		JPanel p = new JPanel();
		p.add(new JLabel(Jbookshelf.getI18n().getString(key) + ": "));
		p.add(c);
		panel.add(p);
		return c;
	}

	/**
	 * Day, month and year fields, showing the placeholders 51, 52 and 53.
	 */
	private JTextField[] rigaData(int key){
		// Each field starts with its placeholder text; day and month are 2 columns wide, year is
		// 4.
		JTextField[] data = new JTextField[3];
		for (int i = 0; i < 3; i++){
			data[i] = new JTextField(Jbookshelf.getI18n().getString(51 + i), i < 2 ? 2 : 4);
		}
		// The day field goes through riga to get the row label, then month and year are added to
		// the same row panel, giving day, month, year from left to right.
		riga(key, data[0]).getParent().add(data[1]);
		data[0].getParent().add(data[2]);
		return data;
	}

	/**
	 * A spinner that commits typed text at once, and resets the editor to the last valid value
	 * when the text does not parse.
	 */
	private JSpinner spinner(int value, int min, int max){
		final JSpinner sp = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
		sp.addChangeListener(
				new ChangeListener(){
					public void stateChanged(ChangeEvent e){
						try{
							// Moves the typed text into the model at once, so getValue reflects
							// what is shown.
							sp.commitEdit();
						}catch(ParseException pe){
							JComponent editor = sp.getEditor();
							if(editor instanceof JSpinner.NumberEditor){
								((JSpinner.NumberEditor) editor).getTextField().setValue(sp.getValue());
							}
						}
					}
				});
		return sp;
	}

	/**
	 * The ISBN must be empty or 10 or 13 digits; otherwise string 30 is shown.
	 */
	private boolean controllaIsbn(){
		String i = isbnTF.getText().trim();
		// Surrounding spaces are trimmed first; only digits are accepted, so a 10-character ISBN
		// ending in X is rejected, while 13 plain digits pass.
		if (i.isEmpty() || i.matches("\\d{10}|\\d{13}"))
			return true;
		JOptionPane.showMessageDialog(this,
				Jbookshelf.getI18n().getString(30), Jbookshelf.getI18n().getString(65), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * The date of day, month and year fields, by Libro's rule: null for the placeholders,
	 * IllegalArgumentException for a date Date.valueOf rejects.
	 */
	private Date leggiData(JTextField[] data){
		// Builds year-month-day from fields 2, 1 and 0; for example, day 5, month 3 and year 2020
		// give "2020-3-5".
		return Libro.leggiData(data[2].getText()+"-"+data[1].getText()+"-"+data[0].getText());
	}

	/**
	 * Read after the constructor returns; the values are the ones copied by the last successful
	 * Submit.
	 */
	public boolean getHasSubmitted(){ return hasSubmitted; }
	public int getScaffale(){ return scaffaleID; }
	public int getR(){ return coloreR; }
	public int getG(){ return coloreG; }
	public int getB(){ return coloreB; }
	public int getPagineNum(){ return pagineNum; }
	public String getTitolo(){ return titolo; }
	public int getAltezza(){ return altezza; }
	public String getCodice(){ return codice; }
	public int getQuantita(){ return quantita; }
	public Date getDataAcquisto(){ return dataAcquisto; }
	public String getAnnoEdizione(){ return annoEdizione; }
	public String getNumeroEdizione(){ return numeroEdizione; }
	public String getEditore(){ return editore; }
	public int getCopertina(){ return copertina; }
	public String getAuthors(){ return autori; }
	public String getSecondaCopertina(){ return secondaCopertina; }
	public String getTerzaCopertina(){ return terzaCopertina; }
	public String getQuartaCopertina(){ return quartaCopertina; }
	public Date getDataPubblicazione(){ return dataPubblicazione; }
	public String getCollana(){ return collana; }
	public String getNomeOriginale(){ return nomeOriginale; }
	public String getPrezzo(){ return prezzo; }
	public String getIsbn(){ return isbn; }
	public String getGenere(){ return genere; }
	public String getTraduttore(){ return traduttore; }
}
