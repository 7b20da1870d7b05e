package ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.Jbookshelf;

/**
 * Form dialog for a new article. When built as modal, the constructor blocks in setVisible(true)
 * until Submit hides it, and the caller then reads the getters.
 */
public class MakeArticolo extends JDialog{

	//rendo il panel globale
	private JPanel panel;
	private JPanel p1;
	private JPanel p2;
	private JPanel p3;
	private JPanel p4;
	private JPanel p5;
	private JPanel p6;
	private JButton submit;
	
	private boolean hasSubmitted;
	
	/**
	 * ID della Libreria
	 */
	private int libreriaID;
	
	/**
	 * Contiene l'ID dello scaffale selezionato
	 */
	private int scaffaleID; 
	
	/**
	 * Etichetta per il campo dell'ID
	 */
	private JLabel scaffaleIDLabel;
	
	/**
	 * Menu a tendina per la selezione dell'ID dello scaffale
	 */
	private JComboBox scaffaleIDComboBox;

	private int successione;
	
	/**
	 * Permetto di scegliere un colore alla specie di oggetto che sto creando
	 */
	private JColorChooser colorChooser;
	
	/**
	 * Contiene informazioni riguardanti il colore in interi
	 */
	private int coloreR;
	private int coloreG;
	private int coloreB;
	
	/**
	 * Indica l'ingombro per il draw
	 */
	private int ingombro;
	
	/**
	 * Label per il campo dell'ingombro
	 */
	private JLabel ingombroLabel;
	
	/**
	 * Spinner per la selezione numerica dell'ingombro  (valore int);
	 * Max - compreso tra i valori 10 e 2000
	 */
	private JSpinner ingombroSpinner;
	
	/**
	 * Titolo dell'oggetto
	 */
	private String titolo;
	
	/**
	 * Label per identificare il titolo
	 */
	private JLabel titoloLabel;
	
	/**
	 * La TextField per inserire il titolo
	 */
	private JTextField titoloTextField;
	
	/**
	 * Indica l'altezza per il draw
	 */
	private int altezza;
	
	/**
	 * Label per il campo dell'altezza
	 */
	private JLabel altezzaLabel;
	
	/**
	 * Spinner per la selezione numerica dell'altezza,  (valore int);
	 * Max - compreso tra i valori 5 e 50
	 */
	private JSpinner altezzaSpinner;
	
	/**
	 * Codice alfanumerico associato all'articolo
	 */
	private String codice;
	
	/**
	 * Indica la quantita dello stesso oggetto posseduta
	 */
	private int quantita;

	/**
	 * Label per il campo della quantita
	 */
	private JLabel quantitaLabel;
	
	/**
	 * Spinner per la selezione numerica della quantita,  (valore int);
	 * Max - compreso tra i valori 0 e 100
	 */
	private JSpinner quantitaSpinner;
	
	
	/**
	 * f is the owner, s the title and b the modal flag. scaffnum sets the shelf choices to
	 * 0..scaffnum-1.
	 */
	public MakeArticolo(Frame f, String s, boolean b, int libreriaid, int scaffnum){
		super(f, s, b);
		hasSubmitted = false;

		/*
		 * Inizializzo il panel e tutti i JPanel per il layout del contenuto
		 */
		panel = new JPanel();
		p1 = new JPanel();
		p2 = new JPanel();
		p3 = new JPanel();
		p4 = new JPanel();
		p5 = new JPanel();
		p6 = new JPanel();
		submit = new JButton(Jbookshelf.getI18n().getString(26));
		setSize(640,480);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS)); //Utilizzo il BoxLayout per il panel principale

		/*
		 * Inizializzo la label, la combo box
		 */
		scaffaleIDLabel = new JLabel(Jbookshelf.getI18n().getString(21) + ": ");
		scaffaleIDComboBox = new JComboBox();

		
		
		colorChooser = new JColorChooser();
		// Defaults to blue (0,0,255). These are what the getters return when the dialog is closed
		// without Submit.
		coloreR = coloreG = 0;
		coloreB = 255; //Colore associato di base - BLU
		
		ingombroLabel = new JLabel(Jbookshelf.getI18n().getString(15) + ": ");
		// Initial 50, allowed 10 to 2000, step 1.
		ingombroSpinner = new JSpinner(new SpinnerNumberModel(50, 10, 2000, 1)); //10-2000, STEP 1
		

		/*
		 * Inizializzo la label e la TxtField relativa al titolo
		 */
		titoloLabel = new JLabel(Jbookshelf.getI18n().getString(12) + ": ");
		// The field starts with the title label text itself. Selecting all of it on focus lets the
		// first keystroke replace it.
		titoloTextField = new JTextField(Jbookshelf.getI18n().getString(12), 40);
		titoloTextField.addFocusListener(new FocusListener(){ //Quando clicco sulla TextField
			//Ne seleziono immediatamente tutti i caratteri
			//per permetterne la sovrascrizione.
			public void focusGained(FocusEvent fe) {
				titoloTextField.selectAll();
			}
			public void focusLost(FocusEvent fe) {}
		});
		
		altezzaLabel = new JLabel(Jbookshelf.getI18n().getString(20) + ": ");
		// Initial 30, allowed 5 to 50, step 1.
		altezzaSpinner = new JSpinner(new SpinnerNumberModel(30, 5, 50, 1)); //5-50, STEP 1

		// Never changed by the dialog, so getCodice always returns "0".
		codice = "0"; //Default
		
		

		quantitaLabel = new JLabel(Jbookshelf.getI18n().getString(43) + ": ");
		// Initial 1, allowed 0 to 100, step 1.
		quantitaSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 100, 1));

		/******************** SPINNER LISTENER ***************************/

		/*
		 * Tento di controllare il tipo di dato generato nei campi relativi ai JSpinner.
		 * In caso di errore il sistema recuperà il valore in maniera coerente andando a
		 * recuperare l'ultimo valore valido
		 */
		ingombroSpinner.addChangeListener(
				new ChangeListener(){
					// commitEdit parses the typed text. If parsing fails, the editor text is reset
					// to the last valid model value. The altezza and quantita spinners repeat this
					// below.
					public void stateChanged(ChangeEvent e){
						try{
							ingombroSpinner.commitEdit();
						}catch(ParseException pe){
							JComponent editor = ingombroSpinner.getEditor();
							if(editor instanceof JSpinner.NumberEditor){
								((JSpinner.NumberEditor) editor).getTextField().
									setValue(ingombroSpinner.getValue());
							}
						}
					}
				});


		altezzaSpinner.addChangeListener(
				new ChangeListener(){
					public void stateChanged(ChangeEvent e){
						try{
							altezzaSpinner.commitEdit();
						}catch(ParseException pe){
							JComponent editor = altezzaSpinner.getEditor();
							if(editor instanceof JSpinner.NumberEditor){
								((JSpinner.NumberEditor) editor).getTextField().
									setValue(altezzaSpinner.getValue());
							}
						}
					}
				});

		quantitaSpinner.addChangeListener(
				new ChangeListener(){
					public void stateChanged(ChangeEvent e){
						try{
							quantitaSpinner.commitEdit();
						}catch(ParseException pe){
							JComponent editor = quantitaSpinner.getEditor();
							if(editor instanceof JSpinner.NumberEditor){
								((JSpinner.NumberEditor) editor).getTextField().
									setValue(quantitaSpinner.getValue());
							}
						}
					}
				});

		/******************** SCAFFALEIDCOMBOBOX ***************************/

		//Inizializzazione della scaffaleIDComboBox	
		scaffaleIDComboBox.setEditable(false); //Setto la combobox in non editabile
		// Items are Integers 0..scaffnum-1. With scaffnum 0 or less the combo stays empty and
		// getSelectedIndex returns -1.
		for(int k=0; k<scaffnum; k++){
			scaffaleIDComboBox.addItem(k);
		}

		submit.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// The selected index is used as the shelf ID. This matches the item value
						// only because items are added as 0..n-1 in order.
						scaffaleID = scaffaleIDComboBox.getSelectedIndex();
						titolo 	  = titoloTextField.getText(); // TextField titolo
						// Reads the model value; spinner text not yet committed is not included.
						ingombro  = 
								((SpinnerNumberModel)ingombroSpinner.getModel())
								.getNumber().intValue(); //ingombroSpinner
						coloreR   = colorChooser.getColor().getRed();
						coloreG   = colorChooser.getColor().getGreen();
						coloreB   = colorChooser.getColor().getBlue(); //siamo ok con la selezione del colore
						altezza   = 
								((SpinnerNumberModel)altezzaSpinner.getModel())
								.getNumber().intValue(); //altezzaSpinner
						quantita  = 
								((SpinnerNumberModel)quantitaSpinner.getModel())
								.getNumber().intValue(); //quantitaSpinner
						// Must be set before hiding, so the caller can tell Submit apart from
						// closing the window.
						hasSubmitted = true;
						// The dialog is hidden, not disposed, so the getters stay readable once
						// setVisible(true) returns.
						setVisible(false);
					}
				}
				);


		//Rendo visibile soltanto il primo pannello del selettore colore
		AbstractColorChooserPanel ccp[] = colorChooser.getChooserPanels();
	    AbstractColorChooserPanel ccpa[];

		ccpa = new AbstractColorChooserPanel[1];

		// Keeps only the first chooser panel returned by getChooserPanels.
		ccpa[0] = ccp[0];
	    colorChooser.setChooserPanels(ccpa);

		/******************** AGGIUNTA ELEMENTI AI PANEL ***************************/

		//Riempimento progressivo dei JPanel
		//primo passo, aggiungo la label e la combobox dello scaffale al p1
		panel.add(p1);
		p1.add(scaffaleIDLabel);
		p1.add(scaffaleIDComboBox);


		panel.add(p2);
		p2.add(titoloLabel);
		p2.add(titoloTextField);

		panel.add(p3);
		p3.add(ingombroLabel);
		p3.add(ingombroSpinner);
		p3.add(altezzaLabel);
		p3.add(altezzaSpinner);

		panel.add(p4);
		p4.add(colorChooser);
		

		panel.add(p5);
		p5.add(quantitaLabel);
		p5.add(quantitaSpinner);
		

		//ultimo passo, aggiungo il bottone al p6
		panel.add(p6);
		p6.add(submit);
		

		/*
		 * Aggiungo il panel al contenuto della window
		 */
		this.getContentPane().add(panel);
		// Centring uses the 640x480 set earlier. For example, a 1920x1080 screen gives location
		// (640, 300).
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Moving to the middle of the screen
		setLocation(
				(int)((screenDimension.getWidth()-this.getSize().getWidth())/2),
				(int)(screenDimension.getHeight()-this.getSize().getHeight())/2
				);
		
		panel.validate();
		// Must stay last: for a modal dialog it blocks here until Submit or close.
		setVisible(true);

	}

	public String getTitolo(){
		return this.titolo;
	}

	public int getScaffale(){
		return this.scaffaleID;
	}

	/**
	 * The values of the other getters come from the form only when this is true; otherwise they
	 * are the defaults.
	 */
	public boolean getHasSubmitted(){
		return this.hasSubmitted;
	}
	
	public int getR(){
		return this.coloreR;
	}
	
	public int getG(){
		return this.coloreG;
	}
	
	public int getB(){
		return this.coloreB;
	}
	
	public int getIngombro(){
		return this.ingombro;
	}
	
	public int getAltezza(){
		return this.altezza;
	}
	
	public int getQuantita(){
		return quantita;
	}
	
	public String getCodice(){
		return this.codice;
	}
}
