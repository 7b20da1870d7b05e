/*
 * Lays out one bookcase as a single-column grid with one row per shelf. The Scaffale panels are
 * kept in a list indexed by shelf number, so each can be counted, fetched or replaced by that
 * number.
 */
package oggetti;

import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class Libreria extends JPanel {
	private int libreriaID;
	private int scaffaliNum;
	private String libreriaDesc;
	private String posizione;
	private Graphics2D g2D;
	private List<Scaffale> scaffaliAL;
    
	public Libreria(int libnum, int scaffnum, String desc) {
		libreriaID = libnum;
		scaffaliNum = scaffnum;
		scaffaliAL = new ArrayList<Scaffale>(scaffnum);
		libreriaDesc = desc;
		setLayout(new GridLayout(scaffnum, 1));
	}
	public String getLibreriaDesc() {
		return libreriaDesc;
	}
	public int getLibreriaID() {
		return libreriaID;
	}
	public int getScaffaliNum() {
		return scaffaliNum;
	}
	public void creaScaffale(int alibid, int ascaffid, int atotlibri, ResultSet tmpLibriRS) {
		scaffaliAL.add(new Scaffale(libreriaID, ascaffid, atotlibri, tmpLibriRS));
		// The panel added is the one at index ascaffid, so calls must come in shelf order starting
		// at 0. Otherwise get() fails or picks a different shelf.
		add(scaffaliAL.get(ascaffid));

	}
	public int getLibriCountXScaffale(int scaffID) {
            return scaffaliAL.get(scaffID).getArticoliTot();
    }
	
	public void updateScaffale(int alibid, int tmpscaffid, int atotlibri, ResultSet tmpLibriRS) {
    	// After the replacement every shelf is removed and added again, so the grid rows keep
    	// their list order.
    	removeAll();
    	scaffaliAL.set(tmpscaffid, new Scaffale(libreriaID, tmpscaffid, atotlibri, tmpLibriRS));
        for (int i=0; i<scaffaliAL.size(); i++)
        	add(scaffaliAL.get(i));            
	}
	public Scaffale getAScaffale(int num) {
		return scaffaliAL.get(num);
	}
}
