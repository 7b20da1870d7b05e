/*
 * Main window that loads bookcases from the database through DBManager, shows one at a time, and
 * lets the user add bookcases, generic items and books, search, select, move and remove items.
 * loadLibrerie and updateLibrerie fill aLibreria. The code relies on bookcase IDs running from 0
 * upward in result-set order, so that an ID is both an array index and a combo box index. Menu and
 * toolbar clicks reach actionPerformed, which opens modal dialogs and passes their values to
 * DBManager; each touched shelf is then rebuilt from the database with updateScaffale. Mouse
 * events on items and shelves fill the three neighbour labels, pick the blinking item and, once
 * the move button sets modifyPos, finish a move. setDBManager must be called before loading or
 * closing.
 */
package ui;

import dati.DBManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import main.Jbookshelf;

import oggetti.Articolo;
import oggetti.Libreria;
import oggetti.Libro;
import oggetti.Scaffale;

/**
 * JBookshelf's main frame.
 */

public class WShow
	extends JFrame
	implements ActionListener, MouseListener{
	
	/**
	 * Set by setDBManager after construction; the close handler and every load, insert, move and
	 * remove go through it.
	 */
	private DBManager aManager;

	private Container aContentPane;
	private JPanel aPanel;
	private JPanel bPanel;
	/**
	 * Bookcase panels indexed by bookcase ID; the same index is used for libComboBox, so both are
	 * rebuilt together.
	 */
	private Libreria[] aLibreria;
	private JMenuBar aMenuBar;
	private JMenu fileMenu, findMenu, aiutoMenu;
	private JMenu subMenu;
	private JMenuItem menuItemCase, menuItemGenerico, menuItemBook, menuItemFind;
	private ToolBar toolBar;
	private JComboBox libComboBox;
	private Articolo[] aArticolo;
	/**
	 * Currently selected item, highlighted with setBlink(true); while it is null the move and
	 * remove buttons do nothing.
	 */
	private Articolo blinkingArticolo;
	private JPanel bottomPanel;
	private Scaffale[] aScaffale;
	private JPanel bottomLabelPanel;
	private JLabel prevLabel, currLabel, nextLabel;
	private JTextArea aTextArea;
	
	/**
	 * ID of the bookcase panel now in the centre of bPanel; showLibreria and updateLibrerie remove
	 * that panel before adding another.
	 */
	private int currentLibreriaID = 0;
	private InfoPanel infoP;
	private String dialLibreriaDesc;
	private int dialLibreriaScaffNum;
	private ResultSet librerieRS, libriRS;
	private String wLibreriaDesc;
	private int wScaffaliNum;
	private int wLibreriaID;
	private int countArticoli;
	/**
	 * Scratch values filled from a dialog or result set just before a database call; they are
	 * overwritten on every use.
	 */
	private int wPostoID, wScaffaleID, wPostoNum, wCopertina, wColoreR, wColoreG, wColoreB, wPagineNum;
	private String wTitolo, wIsbn, wAuthors;
	private int wBookHeight;
	/**
	 * True between the move button and the confirmed click that ends the move; it changes what
	 * mouseEntered and mouseClicked do.
	 */
	private boolean modifyPos = false;
	private Articolo modPosArticolo;
	private MakeArticolo dialMakeArticolo;
	private MakeLibro dialMakeLibro;
	/**
	 * Placeholder label swapped in for bPanel by pleaseWait and swapped back by stopWait.
	 */
	private JLabel waitL;

	/**
	 *
	 * @param title String
	 */
	public WShow(String title){

		super(title);

		// Closing is handled by the listener below so that the database is closed before the
		// process exits.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {

				// Needs aManager to have been set; in debug mode the manager's log is appended to
				// the debug area before exit.
				aManager.closeDB();
				if (Jbookshelf.doDebug)
					aTextArea.append(aManager.getALog());
				System.exit(0);

			}
			});


		try{
			// The icon path is relative to the working directory; a missing icon only prints a
			// message and the window opens without it.
			setIconImage(ImageIO.read(new File(new File("icons"),"Jbookshelf32.png")));
		}catch (IOException ioe) {
			System.out.println("Can't load frame icon.");
		}

		aContentPane = getContentPane();

		aMenuBar = new JMenuBar();
		fileMenu = new JMenu(Jbookshelf.getI18n().getString(0));
		aiutoMenu = new JMenu(Jbookshelf.getI18n().getString(6));
		
		subMenu = new JMenu(Jbookshelf.getI18n().getString(1)+"...");

		menuItemCase = new JMenuItem(Jbookshelf.getI18n().getString(2));
		menuItemCase.addActionListener(this);
		subMenu.add(menuItemCase);
		menuItemGenerico = new JMenuItem(Jbookshelf.getI18n().getString(41));
		menuItemGenerico.addActionListener(this);
		subMenu.add(menuItemGenerico);
		menuItemBook = new JMenuItem(Jbookshelf.getI18n().getString(3));
		menuItemBook.addActionListener(this);
		subMenu.add(menuItemBook);		
		
		fileMenu.add(subMenu);
		
		aMenuBar.add(fileMenu);
		
		findMenu = new JMenu(Jbookshelf.getI18n().getString(4));
		menuItemFind = new JMenuItem(Jbookshelf.getI18n().getString(5));
		menuItemFind.addActionListener(this);
		findMenu.add(menuItemFind);
		
		aMenuBar.add(findMenu);
		aMenuBar.add(aiutoMenu);
		setJMenuBar(aMenuBar);

		aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		
		//toolBar
		toolBar = new ToolBar(this);
		// aPanel holds the toolbar at the top, bPanel in the centre and, in debug mode, the debug
		// area on the right.
		aPanel.add(toolBar, BorderLayout.PAGE_START);

		bPanel = new JPanel();
		bPanel.setLayout(new BorderLayout());
		libComboBox = new JComboBox();
		libComboBox.setEditable(false);
		libComboBox.addActionListener(this);
		
		bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomLabelPanel = new JPanel();
		bottomLabelPanel.setLayout(new GridLayout(1,3));
		
		prevLabel = new JLabel(Jbookshelf.getI18n().getString(33), SwingConstants.CENTER);
		currLabel = new JLabel(Jbookshelf.getI18n().getString(34), SwingConstants.CENTER);
		nextLabel = new JLabel(Jbookshelf.getI18n().getString(35), SwingConstants.CENTER);
		

		infoP = new InfoPanel();
		
		
		// bPanel gets the combo box at the top, the current bookcase in the centre and, at the
		// bottom, the row of three labels above the info panel.
		aPanel.add(bPanel, BorderLayout.CENTER);
		bPanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.add(bottomLabelPanel, BorderLayout.NORTH);
		bottomLabelPanel.add(prevLabel);
		bottomLabelPanel.add(currLabel);
		bottomLabelPanel.add(nextLabel);
		bottomPanel.add(infoP, BorderLayout.CENTER);

		// The debug area exists only in debug mode; showDebug checks the flag, but
		// appendToATextArea does not, so that method may be called only in debug mode.
		if (Jbookshelf.doDebug){
			aTextArea = new JTextArea();
			JScrollPane debugScroll = new JScrollPane(aTextArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			aPanel.add(debugScroll, BorderLayout.EAST);

		}
		bPanel.add(libComboBox, BorderLayout.NORTH);
		
		waitL = new JLabel(Jbookshelf.getI18n().getString(72));
		
		aContentPane.add(aPanel);
		setSize(800, 600);
	}
	


	/**
	 * Appends text to the debug area when debug mode is on, and does nothing otherwise.
	 */
	public void showDebug(String text){
		if (Jbookshelf.doDebug)
			aTextArea.append(text);
	}


	public void setDBManager(DBManager wManager){

		aManager = wManager;
	}



	//carica le librerie dal database
	
	public void loadLibrerie(){
		try{
			// With an empty database the first-bookcase dialog runs before the array is sized; it
			// keeps asking until a bookcase is inserted, so the count read next is at least one.
			if (aManager.getCountLibrerie()<1){
				showDebug("There are no Bookcases.\n");
				dialogNewLibreria(Jbookshelf.getI18n().getString(7), true);
			}

			//istanzia il vettore di libreria
			aLibreria = new Libreria[aManager.getCountLibrerie()];

			//per ogni libreria nuova
			
			librerieRS = aManager.getLibrerieRS();

			// Each row gives ID, shelf count and description; the ID is used directly as the array
			// index.
			while (librerieRS.next()){
				wLibreriaID  = librerieRS.getInt(1);
				wScaffaliNum = librerieRS.getInt(2);
				wLibreriaDesc = librerieRS.getString(3);

				//crea la nuova libreria
				aLibreria[wLibreriaID] = new Libreria(wLibreriaID, wScaffaliNum, wLibreriaDesc);
				
				// The combo stays disabled while items are added, because addItem can fire an
				// action event and actionPerformed ignores events from a disabled combo.
				libComboBox.setEnabled(false);
				libComboBox.addItem(wLibreriaDesc);
				
				showDebug("Item "+wLibreriaDesc+" added to libComboBox.\n");
				

				//per ogni scaffale nuovo richiede all db i libri correlativi
				for (int i=0;i<wScaffaliNum;i++){

					// Shelves are numbered from 0 to the shelf count minus one, and each one is
					// filled from its own article count and result set.
					countArticoli = aManager.getCountArticoli(wLibreriaID, i);

					libriRS = aManager.getArticoliRS(wLibreriaID, i);

					aLibreria[wLibreriaID].creaScaffale(wLibreriaID, i, countArticoli, libriRS);
					
					showDebug("Bookshelf "+i+" with "+countArticoli+"Books in Bookcase "+wLibreriaID+".\n");
				}

				showDebug("Bookcase "+wLibreriaID+" loaded.\n");
			}
		}catch (SQLException sqle){
			showDebug("got Problem with loadLibrerie():\n"+sqle.getMessage()+"\n");
		}

	}
	public void setPrevLabelText(String text){
		prevLabel.setText(text);
	}
	public void setCurrLabelText(String text){
		currLabel.setText(text);
	}
	public void setNextLabelText(String text){
		nextLabel.setText(text);
	}
	public void appendToATextArea(String text){
		aTextArea.append(text);
	}

	//istanzia il vettore di libreria
	public void instanziaLibrerie(int tot){
		aLibreria = new Libreria[tot];
	}
	//crea la nuova libreria
	public void creaLibreria(int libnum, int scaffnum, String desc){
		aLibreria[libnum] = new Libreria(libnum, scaffnum, desc);
		libComboBox.setEnabled(false);
		libComboBox.addItem(desc);
		showDebug("Item " + desc + " added to libComboBox.\n");
	}


	

	/**
	 * Swaps the displayed bookcase and re-enables the combo box, which is how the combo becomes
	 * usable after loading.
	 */
	public void showLibreria(int wlibid){
		
				// Removes the panel that is shown now, so only one bookcase occupies the centre at
				// a time.
				bPanel.remove(aLibreria[currentLibreriaID]);
				bPanel.add(aLibreria[wlibid], BorderLayout.CENTER);
				bPanel.validate();
				currentLibreriaID = wlibid;
			
			libComboBox.setEnabled(true);
			showDebug("Selected Bookcase n° "+wlibid+".\n");
			bPanel.repaint();
	}

	/**
	 * Opens the modal new-bookcase dialog and inserts what it returns. isFirst means the bookcase
	 * is mandatory, so a cancelled dialog is opened again; for a later bookcase a cancel simply
	 * returns.
	 */
	public void dialogNewLibreria(String dialTitle, boolean isFirst){

		MakeLibreria dial = new MakeLibreria(this, dialTitle, true);
		if (dial.getHasSubmitted()){
			// The wait label replaces the bookcase view while the insert and any reload run.
			pleaseWait();
			dialLibreriaDesc = dial.getLibreriaS();
			dialLibreriaScaffNum = dial.getScaffaliNumI();
			dial.dispose();
			if (!aManager.insertNewLibreria(dialLibreriaDesc, dialLibreriaScaffNum )){
				showDebug("got problem inserting Bookcase.\n" + aManager.getALog());
				// After a failed insert the prompt is repeated; cancelling it asks again only for
				// the mandatory first bookcase.
				stopWait();
				dialogNewLibreria(Jbookshelf.getI18n().getString(36), isFirst);
			}else{
				showDebug(aManager.getALog());
				// Only a later bookcase reloads everything here; for the first one, loadLibrerie
				// goes on to read the new row itself.
				if (!isFirst){
					updateLibrerie();
					libComboBox.setEnabled(true);
				}
				stopWait();
				// Forces an immediate repaint instead of waiting for the event queue.
				update(getGraphics());
			}
		}else {
			if (isFirst){
				// the first bookcase is mandatory: ask again
				dialogNewLibreria(Jbookshelf.getI18n().getString(37), true);
			}
		}
	}

	/**
	 * Inserts a generic item chosen in the modal MakeArticolo dialog and rebuilds the target
	 * shelf. Nothing is written when the dialog is cancelled.
	 */
	public void dialogNewArticolo(String dialTitle, int tmpLibreriaID, int tmpScaffNum){

		dialMakeArticolo = new MakeArticolo(this, dialTitle, true, tmpLibreriaID, tmpScaffNum);
		if (dialMakeArticolo.getHasSubmitted()){
			wScaffaleID = dialMakeArticolo.getScaffale();
			// The new place number is the shelf's current item count, so the item goes after the
			// last one; a shelf with 4 items gets place 4.
			wPostoNum = aLibreria[tmpLibreriaID].getLibriCountXScaffale(wScaffaleID);
			// Packs the IDs as 1, bookcase, shelf and place; bookcase 2, shelf 5, place 7 gives
			// 1000000000 + 2000000 + 5000 + 7 = 1002005007.
			wPostoID = 1000000000 + (tmpLibreriaID * 1000000) + (wScaffaleID * 1000) + wPostoNum;
			wColoreR = dialMakeArticolo.getR();
			wColoreG = dialMakeArticolo.getG();
			wColoreB = dialMakeArticolo.getB();
			wPagineNum = dialMakeArticolo.getIngombro();
			wTitolo = dialMakeArticolo.getTitolo();
			wBookHeight = dialMakeArticolo.getAltezza();
			String codice = dialMakeArticolo.getCodice();
			int quantita = dialMakeArticolo.getQuantita();

			dialMakeArticolo.dispose();

			// The leading 0 marks a generic item here, while dialogNewLibro passes 1 for a book.
			if (!aManager.insertNewArticolo(  0, tmpLibreriaID, wScaffaleID, wPostoNum,
										wColoreR, wColoreG, wColoreB, wPagineNum, wBookHeight, quantita, codice, wTitolo)){
				 showDebug("got problem inserting Articolo.\n"+ aManager.getALog());
			}else{
				showDebug(aManager.getALog());
				updateScaffale(tmpLibreriaID, wScaffaleID);
			}

		}
	}
	
	/**
	 * Inserts a book in two steps: first the shared article row, then the book details keyed by
	 * the same code. The shelf is rebuilt only when both steps succeed.
	 */
	public void dialogNewLibro(String dialTitle, int libreriaID, int scaffNum){
		
		dialMakeLibro = new MakeLibro(this, dialTitle, true, libreriaID, scaffNum);
		if (dialMakeLibro.getHasSubmitted()) {
			wScaffaleID = dialMakeLibro.getScaffale();
			wPostoNum = aLibreria[libreriaID].getLibriCountXScaffale(wScaffaleID);
			wPostoID = 1000000000 + (libreriaID * 1000000) + (wScaffaleID * 1000) + wPostoNum;
			wColoreR = dialMakeLibro.getR();
			wColoreG = dialMakeLibro.getG();
			wColoreB = dialMakeLibro.getB();
			wPagineNum = dialMakeLibro.getPagineNum();
			wTitolo = dialMakeLibro.getTitolo();
			wBookHeight = dialMakeLibro.getAltezza();
			String codice = dialMakeLibro.getCodice();
			int quantita = dialMakeLibro.getQuantita();
			
			// The dialog is disposed only after the inserts, because the book details are still
			// read from it below.
			if (!aManager.insertNewArticolo(  1, libreriaID, wScaffaleID, wPostoNum,
					wColoreR, wColoreG, wColoreB, wPagineNum, wBookHeight, quantita, codice, wTitolo)){
				 showDebug("got problem inserting Libro.\n"+ aManager.getALog());
				 dialMakeLibro.dispose();
			}else {
				// Runs only after the article row was inserted, so the details always follow an
				// existing article with the same code.
				if (!aManager.insertNewLibro( 1, codice, dialMakeLibro.getDataAcquisto(),
											  dialMakeLibro.getAnnoEdizione(), dialMakeLibro.getNumeroEdizione(), dialMakeLibro.getEditore(), 
											  dialMakeLibro.getCopertina(), dialMakeLibro.getAuthors(), dialMakeLibro.getSecondaCopertina(), 
											  dialMakeLibro.getTerzaCopertina(), dialMakeLibro.getQuartaCopertina(), dialMakeLibro.getDataPubblicazione(), 
											  dialMakeLibro.getCollana(), dialMakeLibro.getNomeOriginale(), dialMakeLibro.getPagineNum(), 
											  dialMakeLibro.getPrezzo(), dialMakeLibro.getIsbn(), dialMakeLibro.getGenere(), dialMakeLibro.getTraduttore()) ){
					 showDebug("got problem inserting Extras.\n"+ aManager.getALog());
					 dialMakeLibro.dispose();
				}else {
//					create articolo libro and refresh scaffale
					showDebug(aManager.getALog());
					updateScaffale(libreriaID, wScaffaleID);
					dialMakeLibro.dispose();
					
				}
			}
		}
	}

	/**
	 * Opens the editor that matches the selected item and then rebuilds its shelf; Libro is tested
	 * first so books get the book editor. With no selection nothing happens.
	 */
	public void dialogVisMod(){
		if (blinkingArticolo instanceof Libro){
			new ModLibro((Libro) blinkingArticolo);
			updateScaffale(blinkingArticolo.getLibreriaID(), blinkingArticolo.getScaffaleID());
			return;
		}
		if (blinkingArticolo instanceof Articolo){
			new ModArticolo(blinkingArticolo);
			updateScaffale(blinkingArticolo.getLibreriaID(), blinkingArticolo.getScaffaleID());
			return;
		}
	}


	
	/**
	 * Runs the modal search and selects the found item. Its ID is split by position, and selecting
	 * the combo index switches to that bookcase if the combo is enabled.
	 */
	public void dialogSearch(String dialTitle){

		Search ricerca = new Search(this, dialTitle, true, aManager);
		if (ricerca.hasSubmitted()){
			if (blinkingArticolo!=null)
				blinkingArticolo.setBlink(false);
			// ID layout: 1 + libreria (3 digits) + scaffale (3 digits) + posto
			String libroID = ricerca.getLibroID().toString();
			// For 1002005007, substring(1,4) is "002" giving bookcase 2, substring(4,7) is "005"
			// giving shelf 5, and substring(7) is "007" giving place 7.
			int libreriaid = Integer.parseInt(libroID.substring(1,4));
			blinkingArticolo = aLibreria[libreriaid].getAScaffale(
								Integer.parseInt(libroID.substring(4,7)) ).getArticolo(
										Integer.parseInt(libroID.substring(7)) );
			blinkingArticolo.setBlink(true);
			// Setting the index fires actionPerformed, which shows the found item's bookcase.
			libComboBox.setSelectedIndex(libreriaid);
		}
		ricerca.dispose();
	}
	
	

	private void dialogUser(){
		new UserDialog();
	}

	
/**
 * Dispatches on the event source; menu items and toolbar buttons that do the same thing share the
 * same dialog methods, and new items go to the bookcase shown now.
 */
public void actionPerformed(ActionEvent ae){

	if (ae.getSource().equals(libComboBox)){
		// Skips the -1 index of an emptied combo and the events fired while items are added to the
		// disabled combo.
		if (libComboBox.getSelectedIndex()>=0 && libComboBox.isEnabled()){
			showLibreria(libComboBox.getSelectedIndex());
			showDebug("libComboBox event.\n");
		}
	}
	else if (ae.getSource().equals(menuItemGenerico)){
		dialogNewArticolo(Jbookshelf.getI18n().getString(8)+Jbookshelf.getI18n().getString(41), currentLibreriaID, aLibreria[currentLibreriaID].getScaffaliNum());
	}
	else if (ae.getSource().equals(menuItemBook)){
		dialogNewLibro(Jbookshelf.getI18n().getString(8)+Jbookshelf.getI18n().getString(3), currentLibreriaID, aLibreria[currentLibreriaID].getScaffaliNum());
	}
	else if (ae.getSource().equals(menuItemCase)){
		dialogNewLibreria(Jbookshelf.getI18n().getString(7), false);
	}
	else if (ae.getSource().equals(toolBar.getNewGenericoB())){
		dialogNewArticolo(Jbookshelf.getI18n().getString(8)+Jbookshelf.getI18n().getString(41), currentLibreriaID, aLibreria[currentLibreriaID].getScaffaliNum());
	}
	else if (ae.getSource().equals(toolBar.getNewBookB())){
		dialogNewLibro(Jbookshelf.getI18n().getString(8)+Jbookshelf.getI18n().getString(3), currentLibreriaID, aLibreria[currentLibreriaID].getScaffaliNum());
	}
	else if (ae.getSource().equals(toolBar.getNewCaseB())){
		dialogNewLibreria(Jbookshelf.getI18n().getString(7), false);
	}
	else if (ae.getSource().equals(toolBar.getSearchB())){
		dialogSearch(Jbookshelf.getI18n().getString(4));
	}
	else if (ae.getSource().equals(menuItemFind)){
		dialogSearch(Jbookshelf.getI18n().getString(4));
	}
	else if (ae.getSource().equals(toolBar.getMoveB())){
		// Only enters move mode; the move itself happens on the next confirmed click in
		// mouseClicked, and the cancel button leaves the mode.
		if (blinkingArticolo != null){
			
			toolBar.disableButtons();
			
			modifyPos = true;
		}
	}
	else if (ae.getSource().equals(toolBar.getCancB())){
		modifyPos = false;
		toolBar.enableButtons();
	}
	else if (ae.getSource().equals(toolBar.getRemoveB())){
		if (blinkingArticolo != null){
			Yesno yn = new Yesno(this,
				Jbookshelf.getI18n().getString(38),
				true,
				Jbookshelf.getI18n().getString(39));
			// After the row is deleted, the shelf is rebuilt from the database so the remaining
			// places close up.
			if (yn.hasSubmitted()){
				// A book's Libri row goes with it.
				if (blinkingArticolo instanceof Libro)
					aManager.removeLibro( blinkingArticolo.getLibreriaID(),
							 blinkingArticolo.getScaffaleID(),
							 blinkingArticolo.getSuccessione(),
							 blinkingArticolo.getCodice());
				else
					aManager.removeArticolo( blinkingArticolo.getLibreriaID(),
							 blinkingArticolo.getScaffaleID(),
							 blinkingArticolo.getSuccessione());
				updateScaffale(blinkingArticolo.getLibreriaID(), blinkingArticolo.getScaffaleID());
				// Reselecting the bookcase shows it again, and the selection is cleared because
				// the old item object is gone from the rebuilt shelf.
				libComboBox.setSelectedIndex(blinkingArticolo.getLibreriaID());
				blinkingArticolo = null;
			}
		}
	}
	else if(ae.getSource().equals(toolBar.getVisModB())){
		dialogVisMod();
	}
	else if (ae.getSource().equals(toolBar.getUserB())){
		dialogUser();
	}
}

	public void addLibComboBoxItem(String alcbis){

		libComboBox.addItem(alcbis);
		showDebug("libComboBoxItem added.\n");
	}
	
	
	/**
	 * Reloads one shelf from the database (count plus result set) and revalidates its bookcase.
	 * Earlier Articolo objects from that shelf are replaced, so callers fetch items again
	 * afterwards.
	 */
	public void updateScaffale(int tmplibreriaid, int tmpscaffid){		
		try {
			countArticoli = aManager.getCountArticoli(tmplibreriaid, tmpscaffid);
			libriRS = aManager.getArticoliRS(tmplibreriaid, tmpscaffid);
			
			
			aLibreria[tmplibreriaid].updateScaffale(tmplibreriaid, tmpscaffid, countArticoli, libriRS);
			
			aLibreria[tmplibreriaid].validate();
			aLibreria[tmplibreriaid].repaint();
			
		} catch (SQLException sqle) {showDebug("Got problem updating.\n");}
	}
	
	/**
	 * Rebuilds every bookcase and the combo from the database and shows the last one. creaLibreria
	 * leaves the combo disabled, so the panel is placed here directly and callers enable the combo
	 * afterwards.
	 */
	public void updateLibrerie(){
		
		bPanel.remove(aLibreria[currentLibreriaID]);
		try {
			
			
			// Clearing the selection first makes the combo report -1 while items are removed,
			// which actionPerformed ignores.
			libComboBox.setSelectedIndex(-1);
			libComboBox.removeAllItems();
			libComboBox.setModel(new DefaultComboBoxModel());
			
			//istanzia il vettore di libreria
			aLibreria = new Libreria[aManager.getCountLibrerie()];

			//per ogni libreria nuova
			
			librerieRS = aManager.getLibrerieRS();

			while (librerieRS.next()){
				wLibreriaID  = librerieRS.getInt(1);
				wScaffaliNum = librerieRS.getInt(2);
				wLibreriaDesc = librerieRS.getString(3);

				//crea la nuova libreria
				creaLibreria(wLibreriaID, wScaffaliNum, wLibreriaDesc);

				//per ogni scaffale nuovo richiede all db i libri correlativi
				for (int i=0;i<wScaffaliNum;i++){

					countArticoli = aManager.getCountArticoli(wLibreriaID, i);

					libriRS = aManager.getArticoliRS(wLibreriaID, i);

					aLibreria[wLibreriaID].creaScaffale(wLibreriaID, i, countArticoli, libriRS);
					
					showDebug("Bookshelf "+i+" with "+countArticoli+"Books in Bookcase "+wLibreriaID+".\n");
					// Repaints after each shelf so the window shows loading progress.
					this.update(this.getGraphics());
				}

				showDebug("Bookcase "+wLibreriaID+" loaded.\n");
			}
			
			
			// Shows the highest index, which is the newest bookcase when IDs come in ascending
			// order; with 3 bookcases that is index and ID 2.
			libComboBox.setSelectedIndex(aLibreria.length - 1);
			currentLibreriaID = aLibreria.length - 1;
			bPanel.add(aLibreria[currentLibreriaID], BorderLayout.CENTER);
			bPanel.validate();
			showDebug("Selected Bookcase n "+currentLibreriaID+".\n");
		} catch (SQLException sqle) {
			showDebug("got Problem with updateLibrerie():\n"+sqle.getMessage()+"\n");
		}
	}


	/**
	 * Fills the three labels when the pointer enters an item or shelf. In move mode they preview
	 * where the moving item would land; otherwise they show the hovered item and its neighbours.
	 */
	public void mouseEntered(MouseEvent me){
				
		if (modifyPos){
			
			// In move mode the moving item would go in front of the hovered item, so the hovered
			// item is shown as next and its predecessor as previous.
			if (me.getSource() instanceof Articolo){
				Articolo articolo = (Articolo) me.getSource();
				Scaffale scaffale = aLibreria[currentLibreriaID].getAScaffale(articolo.getScaffaleID());
			
				if ( articolo.getSuccessione() == 0){
	
					prevLabel.setText(Jbookshelf.getI18n().getString(33));
					
				} else {
				
					// Hovering place 3 shows the item at place 2 as previous; place 0 shows the
					// no-previous text instead.
					prevLabel.setText(scaffale.getArticolo( articolo.getSuccessione() - 1).getNome());
				}
				currLabel.setText(blinkingArticolo.getNome());
				nextLabel.setText(articolo.getNome());
			} else{
				// Any other source is taken to be a shelf: the moving item would go after the
				// shelf's last item, so next shows the end-of-shelf text.
				Scaffale scaffale = (Scaffale) me.getSource();
				if (scaffale.getArticoliTot()>0){
					prevLabel.setText(scaffale.getArticolo( scaffale.getArticoliTot()-1 ).getNome());
					currLabel.setText(blinkingArticolo.getNome());
					nextLabel.setText(Jbookshelf.getI18n().getString(35));
				}else{
					prevLabel.setText(Jbookshelf.getI18n().getString(33));
					currLabel.setText(blinkingArticolo.getNome());
					nextLabel.setText(Jbookshelf.getI18n().getString(35));
				}
			}
		}else{
			// Outside move mode only items update the labels; entering a bare shelf leaves them as
			// they were.
			if (me.getSource() instanceof Articolo ){			
				Articolo articolo = (Articolo) me.getSource();
				Scaffale scaffale = aLibreria[currentLibreriaID].getAScaffale(articolo.getScaffaleID());
				
				if ( articolo.getSuccessione() == 0){
	
					prevLabel.setText(Jbookshelf.getI18n().getString(33));
					
				} else {
				
					prevLabel.setText(scaffale.getArticolo( articolo.getSuccessione() - 1).getNome());
				}
				currLabel.setText(articolo.getNome());
				// On a shelf of 4 items, hovering place 3 gives 3+1 >= 4, so next shows the
				// end-of-shelf text.
				if (articolo.getSuccessione()+1 >= scaffale.getArticoliTot()){
					nextLabel.setText(Jbookshelf.getI18n().getString(35));
				} else {
					
					nextLabel.setText(scaffale.getArticolo( articolo.getSuccessione() + 1).getNome());
				}
			}
		}

	}



	public void mouseExited(MouseEvent me) {

	}



	public void mousePressed(MouseEvent me) {

	}



	public void mouseReleased(MouseEvent me) {

	}


	/**
	 * In move mode, a confirmed click on another item moves the selected item in front of it, and
	 * a confirmed click on a shelf moves it to the shelf's end. Otherwise clicking an item selects
	 * it and shows its details.
	 */
	public void mouseClicked(MouseEvent me) {

		if (modifyPos){
			if (me.getSource() instanceof Articolo){
		
				// Clicking the moving item itself does nothing and stays in move mode.
				if (me.getSource() != blinkingArticolo){
					Yesno yn = new Yesno(this,
							Jbookshelf.getI18n().getString(38),
							true,
							Jbookshelf.getI18n().getString(40));
					if (yn.hasSubmitted()){
						
						Articolo articolo = (Articolo) me.getSource();
						
						int bCase = blinkingArticolo.getLibreriaID();
						int shelf = blinkingArticolo.getScaffaleID();
						int book = blinkingArticolo.getSuccessione();
						
						
						aManager.moveArticolo( bCase,
								 shelf,
								 book,
								 articolo.getLibreriaID(),
								 articolo.getScaffaleID(),
								 articolo.getSuccessione());
						
						// Both the source and target shelves are rebuilt, because a move between
						// shelves changes both of them.
						updateScaffale(bCase, shelf);
						updateScaffale(articolo.getLibreriaID(), articolo.getScaffaleID());					
						// The moved item lands at the target's old place, or one place lower when it
						// moved toward the end of its own shelf (see DBManager.moveArticolo), and is
						// fetched again from the rebuilt shelf.
						int dove = articolo.getSuccessione();
						// Moving place 1 onto the item at place 4 of the same shelf lands at 3;
						// the same target on another shelf gives 4.
						if (bCase == articolo.getLibreriaID() && shelf == articolo.getScaffaleID() && book < dove)
							dove--;
						blinkingArticolo = aLibreria[articolo.getLibreriaID()].getAScaffale(articolo.getScaffaleID()).getArticolo(dove);
						blinkingArticolo.setBlink(true);
						libComboBox.setSelectedIndex(blinkingArticolo.getLibreriaID());
						modifyPos = false;
						toolBar.enableButtons();
					}
				}
			}else{
				Yesno yn = new Yesno(this,
						Jbookshelf.getI18n().getString(39),
						true,
						Jbookshelf.getI18n().getString(40));
				if (yn.hasSubmitted()){
					
					int bCase = blinkingArticolo.getLibreriaID();
					int shelf = blinkingArticolo.getScaffaleID();
					int book = blinkingArticolo.getSuccessione();
					// The new place is the shelf's item count; places start at 0, so a shelf with
					// 4 items receives place 4.
					Scaffale sc = (Scaffale)me.getSource();
					
					
					aManager.moveArticolo( bCase,
							 shelf,
							 book,
							 sc.getLibreriaID(),
							 sc.getScaffaleID(),
							 sc.getArticoliTot());//le successioni iniziano da 0
					
					updateScaffale(bCase, shelf);
					updateScaffale(sc.getLibreriaID(), sc.getScaffaleID());					
					// After the rebuild the moved item is the last one on the target shelf, so it
					// is fetched again at count minus one.
					blinkingArticolo = aLibreria[sc.getLibreriaID()].
							getAScaffale(sc.getScaffaleID()).
							getArticolo(aLibreria[sc.getLibreriaID()].
									getAScaffale(sc.getScaffaleID()).
									getArticoliTot()-1);
					blinkingArticolo.setBlink(true);
					libComboBox.setSelectedIndex(sc.getLibreriaID());
					modifyPos = false;
					toolBar.enableButtons();
				}
			}
		}else{

			// The previous item stops blinking so that only one item is highlighted.
			if (me.getSource() instanceof Articolo ){
				if (blinkingArticolo != null){
					blinkingArticolo.setBlink(false);
				}
				blinkingArticolo = (Articolo) me.getSource();
				infoP.updateInfo(blinkingArticolo);
				blinkingArticolo.setBlink(true);
				
			}

		}
	}
	/**
	 * Must be paired with stopWait, which puts bPanel back in the centre.
	 */
	public void pleaseWait(){
		aPanel.remove(bPanel);
		aPanel.add(waitL, BorderLayout.CENTER);
		aPanel.validate();
	}
	public void stopWait(){
		aPanel.remove(waitL);
		aPanel.add(bPanel, BorderLayout.CENTER);
		aPanel.validate();
	}
	/**
	 * Turns the combo box, menu bar and toolbar on or off together.
	 */
	public void setEnabledAll(boolean b){
		
		if (b){
			libComboBox.setEnabled(true);
			aMenuBar.setEnabled(true);
			toolBar.enableButtons();
		}else {
			libComboBox.setEnabled(false);
			aMenuBar.setEnabled(false);
			toolBar.disableAll();
		}
	}
	
	/**
	 * Indexes by bookcase ID, the same index used by aLibreria everywhere in this class.
	 */
	public Libreria getLibreria(int x){
		return aLibreria[x];
	}

}
