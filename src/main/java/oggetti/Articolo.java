/*
 * Draws one shelved item as a panel whose size comes from ingombro and altezza. A bar in its
 * colour is filled up from the bottom, and the outline is black, or yellow while blink is set.
 * Field values come from a database row or from explicit arguments. Both constructors register
 * whatever Jbookshelf.getWShow() returns as the mouse listener. Subclasses extend the item through
 * the extendedProperties hook and by overriding getTipoString.
 */
package oggetti;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;

import main.Jbookshelf;

public class Articolo extends JPanel {
	protected Integer tipo, postoID, libreriaID, scaffaleID, successione;
	protected Color colore;
	protected Integer ingombro, altezza;
	protected boolean blink;
	protected Integer quantita;
	protected String codice, nome;
	protected Object[] array;

	/**
	 * Columns 1 to 12 are read in this order: tipo, libreriaID, scaffaleID, successione, red,
	 * green, blue, ingombro, altezza, quantita, codice, nome. On an SQLException a message is
	 * printed and the fields not yet read stay null.
	 */
	public Articolo(ResultSet rs) {
		array = new Object[11];
		try {
			tipo = new Integer(rs.getInt(1));
			libreriaID = new Integer(rs.getInt(2));
			scaffaleID = new Integer(rs.getInt(3));
			successione = rs.getInt(4);
			// The three positions are packed into one int. For example, libreriaID 2, scaffaleID 3
			// and successione 4 give 1000000000 + 2000000 + 3000 + 4 = 1002003004. The digit
			// groups stay apart only while scaffaleID and successione are below 1000. Only the
			// constructors compute the value, and the setters leave it as it is.
			postoID = new Integer(
					1000000000
							+ (libreriaID.intValue() * 1000000)
							+ (scaffaleID.intValue() * 1000)
							+ successione.intValue()
			);
			colore = new Color (rs.getInt(5), rs.getInt(6), rs.getInt(7));
			ingombro = rs.getInt(8);
			altezza = rs.getInt(9);
			quantita = rs.getInt(10);
			codice = rs.getString(11);
			nome = rs.getString(12);
		} catch (SQLException sqle) {
			System.out.println("SQL error getting item's property");
		}
		setPreferredSize(getDimension());
		setMaximumSize(getMaxDimension());
		setBackground(new Color(223, 128,67));
		addMouseListener(Jbookshelf.getWShow());
	}

	public Articolo(int tipo, int libreriaID, int scaffaleID, int successione, int coloreR,
			int coloreG, int coloreB, int ingombro, int altezza, int quantita,
			String codice, String nome) {
		this.tipo = new Integer(tipo);
		this.libreriaID = new Integer(libreriaID);
		this.scaffaleID = new Integer(scaffaleID);
		this.successione = new Integer(successione);
		this.postoID = new Integer(1000000000
				+ (libreriaID * 1000000)
				+ (scaffaleID * 1000)
				+ successione
		);
		this.colore = new Color(coloreR,  coloreG, coloreB);
		this.ingombro = new Integer(ingombro);
		this.altezza = new Integer(altezza);
		this.quantita = new Integer(quantita);
		this.codice = codice;
		this.nome = nome;
		// Only this constructor calls the hook, and the call runs before any subclass field
		// initializers.
		extendedProperties();
		setPreferredSize(getDimension());
		setMaximumSize(getMaxDimension());
		setBackground(new Color(223, 128,67));
		addMouseListener(Jbookshelf.getWShow());
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(colore);
		// The fill covers altezza/50 of the panel height and sits on the bottom edge. For example,
		// a panel 100 pixels high with altezza 25 gets a 50-pixel bar starting at y 50, and
		// altezza 50 fills the whole panel.
		g.fillRect(0, getHeight() - ((getHeight() * altezza.intValue()) / 50), getWidth() - 1, ((getHeight() * altezza.intValue()) / 50) - 1);
		if (!blink) {
			drawPerimeter(g, Color.BLACK);
		} else {
			drawBlink(g, Color.YELLOW);
		}
	}

	public void drawPerimeter(Graphics g, Color c) {
		g.setColor(c);
		g.drawRect(0, getHeight() - ((getHeight() * altezza.intValue()) / 50), getWidth() - 1, ((getHeight() * altezza.intValue()) / 50) - 1);
	}

	public void drawBlink(Graphics g, Color c) {
		g.setColor(c);
		g.drawRect(0, getHeight() - ((getHeight() * altezza.intValue()) / 50), getWidth() - 1, ((getHeight() * altezza.intValue()) / 50) - 1);
	}

	/**
	 * Getters
	 */
	public int getTipo() {
		return tipo.intValue();
	}
	public String getTipoString() {
		// Returns key 41 of the active table; Libro overrides this to return key 3.
		return Jbookshelf.getI18n().getString(41);
	}
	public int getLibreriaID() {
		return libreriaID.intValue();
	}
	public int getScaffaleID() {
		return scaffaleID.intValue();
	}
	public int getSuccessione() {
		return successione.intValue();
	}
	public int getIngombro() {
		return ingombro.intValue();
	}
	public Color getColore() {
		return colore;
	}
	public int getAltezza() {
		return altezza.intValue();
	}
	public int getPostoID() {
		return postoID.intValue();
	}
	public int getQuantita() {
		return quantita.intValue();
	}
	public String getCodice() {
		return codice;
	}
	public String getNome() {
		return nome;
	}
	protected void extendedProperties() {
	}

	/** @return a new Dimension with the width and height of the item */
	public Dimension getDimension() {
		// ingombro gives the preferred width and altezza the height, and the maximum is four times
		// each. For example, 30 by 40 allows up to 120 by 160.
		return new Dimension(ingombro, altezza);
	}
	/** @return a new Dimension four times the size of the item */
	public Dimension getMaxDimension() {
		return new Dimension(ingombro * 4, altezza * 4);
	}
	public void setBlink(boolean b) {
		try {
			blink = b;
			// The repaint happens at once. While the panel isn't displayable, getGraphics() is
			// null; the resulting NullPointerException is caught, so only the flag changes.
			update(getGraphics());
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Setters
	 * x those parameters that can change.
	 */

	public void setLibreriaID(int libreriaID) {
		this.libreriaID = new Integer(libreriaID);
	}

	public void setScaffaleID(int scaffaleID) {
		this.scaffaleID = new Integer(scaffaleID);
	}

	public void setSuccessione(int successione) {
		this.successione = new Integer(successione);
	}

	public void setQuantita(int quantita) {
		this.quantita = new Integer(quantita);
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public void setColore(Color c) {
		this.colore = c;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setIngombro(int ingombro) {
		this.ingombro = new Integer(ingombro);
	}

	public void setAltezza(int altezza) {
		this.altezza = new Integer(altezza);
	}

}
