/*
 * Shows an Articolo's general data in a read-only form with two columns. The constructor builds a
 * label column on the west and a field column in the centre. It adds each label and its field in
 * the same order, so row n of one column matches row n of the other. Label texts come from
 * Jbookshelf.getI18n() when the panel is built, so the translations must already be available.
 * updateInfo then copies the title, colour, library, shelf, position, code and quantity of the
 * given article into the fields.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import main.Jbookshelf;

import oggetti.Articolo;

public class InfoPanel extends JPanel {

	//ora scrivo il blocco corrispondente all'oggetto base per un articolo

	private JLabel titoloL;
	private JTextField titoloTF;

	private JLabel colorL;
	private JPanel colorP;

	private JLabel libDescL;
	private JTextField libDescTF;

	private JLabel scafNumL;
	private JTextField scafNumTF;

	private JLabel postoNumL;
	private JTextField postoNumTF;

	private JLabel codiceL;
	private JTextField codiceTF;

	private JLabel quantitaL;
	private JTextField quantitaTF;

	private JPanel lPanel;
	private JPanel rPanel;

	public InfoPanel() {

		this.setLayout(new BorderLayout());

		lPanel = new JPanel();
		// Both columns have nine rows but only seven pairs are added, so the last two rows stay
		// empty; a new pair must go into both columns at the same point to keep them aligned.
		lPanel.setLayout(new GridLayout(9, 1));
		this.add(lPanel, BorderLayout.WEST);

		rPanel = new JPanel();
		rPanel.setLayout(new GridLayout(9, 1));
		this.add(rPanel, BorderLayout.CENTER);

		// TITOLO
		titoloL = new JLabel(Jbookshelf.getI18n().getString(12) + ": ",
				SwingConstants.LEFT);
		lPanel.add(titoloL);
		titoloTF = new JTextField(40);
		// The user cannot edit these fields; their text changes only through updateInfo.
		titoloTF.setEditable(false);
		rPanel.add(titoloTF);

		// COLORE
		colorL = new JLabel(Jbookshelf.getI18n().getString(19) + ": ",
				SwingConstants.LEFT);
		lPanel.add(colorL);
		// This panel has no layout and no children: it shows the article's colour only through its
		// background, which updateInfo sets.
		colorP = new JPanel(null);
		rPanel.add(colorP);

		// ID LIBRERIA
		libDescL = new JLabel(Jbookshelf.getI18n().getString(2) + ": ",
				SwingConstants.LEFT);
		lPanel.add(libDescL);
		libDescTF = new JTextField(40);
		libDescTF.setEditable(false);
		rPanel.add(libDescTF);

		// IDSCAFFALE
		scafNumL = new JLabel(Jbookshelf.getI18n().getString(21) + ": ",
				SwingConstants.LEFT);
		lPanel.add(scafNumL);
		scafNumTF = new JTextField(40);
		scafNumTF.setEditable(false);
		rPanel.add(scafNumTF);

		// IDARTICOLO
		postoNumL = new JLabel(Jbookshelf.getI18n().getString(22) + ": ",
				SwingConstants.LEFT);
		lPanel.add(postoNumL);
		postoNumTF = new JTextField(40);
		postoNumTF.setEditable(false);
		rPanel.add(postoNumTF);


		// CODICE


		codiceL = new JLabel(Jbookshelf.getI18n().getString(42) + ": ",
				SwingConstants.LEFT);
		lPanel.add(codiceL);
		codiceTF = new JTextField(40);
		codiceTF.setEditable(false);
		rPanel.add(codiceTF);

		// QUANTITA
		quantitaL = new JLabel(Jbookshelf.getI18n().getString(43) + ": ",
				SwingConstants.LEFT);
		lPanel.add(quantitaL);
		quantitaTF = new JTextField(40);
		quantitaTF.setEditable(false);
		rPanel.add(quantitaTF);
	}

	// Aggiorno la sezione di informazioni generali del Popup
	public void updateInfo(Articolo articolo) {
		//passo a parametro una specie di oggetto libro
		titoloTF.setText(articolo.getNome());
		colorP.setBackground(articolo.getColore());

		// Integer values are boxed and turned into text, so a successione of 3 is shown as "3".
		libDescTF.setText(new Integer(articolo.getLibreriaID()).toString());
		scafNumTF.setText(new Integer(articolo.getScaffaleID()).toString());
		postoNumTF.setText(new Integer(articolo.getSuccessione()).toString());
		codiceTF.setText(articolo.getCodice());
		quantitaTF.setText(new Integer(articolo.getQuantita()).toString());
	}
}
