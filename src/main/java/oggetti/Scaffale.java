package oggetti;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import main.Jbookshelf;

/**
 * La classe Scaffale estende JPanel e rappresenta il singolo scaffale,
 * di cui vengono riempiti gli attributi col il set corrispondente. Lo scaffale avrà
 * come Layout un BoxLayout
 */
@SuppressWarnings("serial")
public class Scaffale extends JPanel {


	/**
	 * L'oggetto Scaffale contiene tra i suoi attributi i due ID che lo
	 * rendono unico. Questi ID vengono usati insieme per il database, e
	 * insieme compongono una chiave primaria
	 */
	private int libreriaID;
	private int scaffaleID;

	/** Numero totale di articoli presenti nello scaffale */
	private int articoliTot;
	/** Lista degli articoli presenti nello scaffale, viene riempita dal costruttore */
	private List<Articolo> articoliAL;

	/** Query che calcola il numero totale di articoli posseduti dallo scaffale */
	private String sqlArticoliTot = "SELECT COUNT(postoID) AS tot " +
			"WHERE libreriaID=" + libreriaID + " AND scaffaleID=" + scaffaleID;
	/** Query che estrae la lista degli articoli dello scaffale */
	private String sqlInitArticoli = "SELECT * FROM Articoli " +
		"WHERE libreriaID=" + libreriaID + " AND scaffaleID=" + scaffaleID + " ORDER BY successione";



	/**
	 * Costruttore della classe, che crea gli articoli dello scaffale
	 * a partire dal ResultSet ricevuto.
	 *
	 * @param libreriaID ID del Libreria di riferimento
	 * @param scaffaleID ID del Scaffale
	 * @param articoliTot Numero totale di articoli
	 * @param articoliRS ResultSet con gli articoli dello scaffale
	 */
	public Scaffale(int libreriaID, int scaffaleID, int articoliTot, ResultSet articoliRS) {
		this.libreriaID = libreriaID;
		this.scaffaleID = scaffaleID;
		// articoliTot is also the initial capacity of the list, so a negative value makes the
		// ArrayList constructor throw IllegalArgumentException.
		this.articoliTot = articoliTot;

		//Inizializzo la lista di articoli ad un arraylist, di dimensione inizalle pari al totale di articoli
		articoliAL = new ArrayList<Articolo>(articoliTot);

		setBackground(new Color(223, 128, 67));
		setBorder(new LineBorder(new Color(243, 184, 37),5,true));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// Keeps the shelf at least 400x15 even with no articles.
		setMinimumSize(new Dimension(400, 15));

		// Rows are read only when the caller's count is positive. With 0 the result set is left
		// untouched and no glue is added.
		if(articoliTot>0){
			try{
				while(articoliRS.next()){
					// Column 1 selects the type: 1 builds a Libro, and 0 or any other value builds
					// an Articolo. Each constructor reads the row the cursor is on.
					switch(articoliRS.getInt(1)){ //Vedo se è...
					//Un articolo
					case 0:
						articoliAL.add(new Articolo(articoliRS));
						break;

					//Un libro
					case 1:
						articoliAL.add(new Libro(articoliRS));
						break;

					//di default un articolo
					default:
						articoliAL.add(new Articolo(articoliRS));
						break;
					}

				}

				// Components are added only after all rows are read, in result-set order. If
				// reading throws, the articles already in articoliAL are never added to the panel.
				for(Articolo articolo : articoliAL)
					this.add(articolo);

			}catch(SQLException sqle){}

			// Trailing glue takes up the spare width, so the articles stay packed at the left.
			this.add(Box.createHorizontalGlue());
		}

		/*
		 * Aggiungo quindi il listener Mouse per la visualizzazione del popup e delle informazioni generiche
		 */
		this.addMouseListener(Jbookshelf.getWShow());

	}

	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	}

	/**
	 * @return the libreriaID
	 */
	public int getLibreriaID() {
		return libreriaID;
	}

	/**
	 * @return the scaffaleID
	 */
	public int getScaffaleID() {
		return scaffaleID;
	}

	/**
	 * @return the articoliTot
	 */
	public int getArticoliTot() {
		// Fetching number of Books in the bookshelf
		return articoliAL.size();
	}

	/**
	 * Restituisce l'articolo che viene cliccato nello scaffale
	 * @param successione posizione dell'articolo nello scaffale
	 * @return l'articolo in quella posizione
	 */
	public Articolo getArticolo(int successione){
		// The index is a position in articoliAL, in the order the rows were read. Outside
		// 0..size-1 it throws IndexOutOfBoundsException.
		return articoliAL.get(successione);
	}



}
