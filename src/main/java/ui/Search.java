/*
 * Runs a title search over the database and lets the user pick one result. The constructor lays
 * out a query field, a results table and a confirm button, then shows the dialog; actionPerformed
 * fills the table from searchArticolo and, on confirm, stores the chosen row's id and hides the
 * dialog. Callers read hasSubmitted and getLibroID afterwards.
 */
package ui;

import dati.DBManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import main.Jbookshelf;

/**
 * Classe che si occupa della ricerca nel database
 */
public class Search extends JDialog implements ActionListener {
	
	private JPanel fondoP;
	private JPanel searchP;
	private JLabel titleL;
	private JTextField titleTF;

	private JButton doSearchB;

	private JScrollPane scrollP;
	private JTable table;
	
	private DBManager aManager;
	private Vector<String> headerV;
	private Vector<Vector> vectOfRes;
	private Vector<Object> resultsV;
	private boolean researched;
	
	private JButton submitB;
	private boolean submit;
	private Integer libroID;
	
	/**
	 * Costruttore
	 */
	public Search(Frame f, String s, boolean b, DBManager dbm) {
		
		// When b is true the dialog is modal, so setVisible(true) at the end of this constructor
		// blocks until the dialog is hidden.
		super(f, s, b);
		
		titleL = new JLabel(Jbookshelf.getI18n().getString(12)+": ");
		titleTF = new JTextField(20);
		doSearchB = new JButton(Jbookshelf.getI18n().getString(27)+"!");
		doSearchB.addActionListener(this);
		
		searchP = new JPanel();
		searchP.add(titleL);
		searchP.add(titleTF);
		searchP.add(doSearchB);
		
		aManager = dbm;
		
		// The table starts with one placeholder row, id 0 and "---"; researched stays false until
		// a search completes, which keeps that row from being submitted.
		resultsV = new Vector<Object>();
		resultsV.add(new Integer(0));
		resultsV.add("---");
		vectOfRes = new Vector<Vector>();
		vectOfRes.add(resultsV);
		headerV = new Vector<String>();
		headerV.add(Jbookshelf.getI18n().getString(22));
		headerV.add(Jbookshelf.getI18n().getString(12));
		// The table is built on vectOfRes, which actionPerformed clears and refills in place
		// before repainting.
		table = new JTable(vectOfRes, headerV);
		
		scrollP = new JScrollPane(table);
		
		submitB = new JButton(Jbookshelf.getI18n().getString(28));
		submitB.addActionListener(this);
		submit = false;
		
		researched = false;
		
		fondoP = new JPanel();
		fondoP.setLayout(new BorderLayout());
		fondoP.add(searchP, BorderLayout.NORTH);
		fondoP.add(scrollP, BorderLayout.CENTER);
		fondoP.add(submitB, BorderLayout.SOUTH);
		
		getContentPane().add(fondoP);
		
		pack();
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenDimension.getWidth() - this.getSize().getWidth())
				/ 2), (int)(screenDimension.getHeight()
				- this.getSize().getHeight()) / 2);
		this.setVisible(true);
	}
	
	/**
	 * Controlla se e' stato confermato un risultato della ricerca
	 */
	public boolean hasSubmitted() {
		return this.submit;
	}
	
	/**
	 * Restituisce l'Id del Libro cercato
	 */
	public Integer getLibroID() {
		return this.libroID;
	}
	
	/**
	 * Si occupa di prendere le informazioni dalla ricerca per visualizzarle
	 */
	public void actionPerformed(ActionEvent ae) {
	
		if (ae.getSource() == this.doSearchB) {
			try {
				ResultSet rs = this.aManager.searchArticolo(titleTF.getText());
				if (rs != null) {
					this.vectOfRes.clear();						
					while (rs.next()) {
						resultsV = new Vector<Object>();
						// Builds the id from columns 2, 3 and 4 as 1000000000 plus a million times
						// column 2, a thousand times column 3 and column 4, e.g. 5, 12, 7 give
						// 1005012007. Columns 3 and 4 stay in separate digit groups only below
						// 1000, and the int sum wraps once column 2 reaches 1148.
						resultsV.add(new Integer(1000000000 +
								rs.getInt(2)*1000000 + rs.getInt(3)*1000 + rs.getInt(4)));
						resultsV.add(rs.getString(12));
						System.out.println(rs.getString(12));
						vectOfRes.add(resultsV);
					}
					// Set only after the loop ends: an SQLException mid-loop leaves researched
					// unchanged while rows already added stay visible after the repaint in
					// finally; a null ResultSet leaves the table untouched.
					this.researched = true;
				}
			}
			catch (SQLException sqle) {
				System.out.println(sqle.getMessage());
			}
			finally {
				table.revalidate();
				table.repaint();
			}
		}
		else if (ae.getSource() == this.submitB &&
				this.table.getSelectedRowCount() == 1 && this.researched) {
			this.libroID = (Integer)table.getValueAt(table.getSelectedRow(), 0);
			this.submit = true;
			this.setVisible(false);
		}
	}
}
