/*
 * Builds the application's main Swing toolbar of nine buttons, all wired to one ActionListener
 * given by the caller, which must tell them apart by comparing the event source with the getters'
 * results. Each button first tries to show a PNG from the icons directory and falls back to a
 * short text label when reading that file fails. The three state methods switch between a normal
 * state, a state where only cancel is active, and a state where all seven managed buttons are off;
 * newGenericoB and userB are never changed by them.
 */
package ui;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import main.Jbookshelf;

public class ToolBar extends JToolBar{
    private JButton newCaseB, newGenericoB, newBookB, searchB, visModB, removeB, moveB, cancB, userB;
    /**
     * Relative path, resolved against the working directory, so icons are found only when the
     * program runs where an icons folder exists; otherwise every button gets its text fallback.
     */
    private File dir=new File("icons");
    
    public ToolBar(ActionListener al){
        
        // A missing or unreadable file raises an IOException that routes to the text label below,
        // so the button exists before its tooltip and listener are set.
        try{
            newCaseB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "case-new.png"))));
        
        }catch(IOException ioe){
            newCaseB= new JButton("NC");
        }
        
        newCaseB.setToolTipText(Jbookshelf.getI18n().getString(7));
        newCaseB.addActionListener(al);
        add(newCaseB);
        
        try{
            newGenericoB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "generic-new.png"))));
        
        }catch(IOException ioe){
            newGenericoB= new JButton("NG");
        }
        
        // The tooltip joins two localized strings with nothing added between them, so any spacing
        // must come from the strings themselves.
        newGenericoB.setToolTipText(Jbookshelf.getI18n().getString(8)+Jbookshelf.getI18n().getString(41));
        newGenericoB.addActionListener(al);
        add(newGenericoB);
        
        try{
            newBookB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "book-new.png"))));
            
        }catch(IOException ioe){
            newBookB= new JButton("NB");
        }
        
        newBookB.setToolTipText(Jbookshelf.getI18n().getString(8) + Jbookshelf.getI18n().getString(3));
        newBookB.addActionListener(al);
        add(newBookB);
        
        // Separators split the toolbar into three groups: the creation buttons, then search and
        // view/modify, then remove, move, cancel and user.
        addSeparator();
        
        try{
            searchB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "search.png"))));
            
        }catch(IOException ioe){
            searchB= new JButton("O-O");
        }
        
        searchB.setToolTipText(Jbookshelf.getI18n().getString(5));
        searchB.addActionListener(al);
        add(searchB);
        
        try{
            visModB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "view-modify.png"))));
            
        }catch(IOException ioe){
            visModB= new JButton("V/M");
        }
        visModB.setToolTipText(Jbookshelf.getI18n().getString(44) + "/ " + Jbookshelf.getI18n().getString(45));
        visModB.addActionListener(al);
        add(visModB);
        
        addSeparator();
        
        try{
            removeB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "remove.png"))));
            
        }catch(IOException ioe){
            removeB= new JButton("RM");
        }
        
        removeB.setToolTipText(Jbookshelf.getI18n().getString(9));
        removeB.addActionListener(al);
        add(removeB);
        
        try{
            moveB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "move.png"))));
            
        }catch(IOException ioe){
            moveB= new JButton("MV");
        }
        
        moveB.setToolTipText(Jbookshelf.getI18n().getString(10));
        moveB.addActionListener(al);
        add(moveB);
        
        try{
            cancB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "cancel.png"))));
            
        }catch(IOException ioe){
            cancB= new JButton("X");
        }
        
        cancB.setToolTipText(Jbookshelf.getI18n().getString(11));
        cancB.addActionListener(al);
        // Cancel starts disabled and becomes usable only through disableButtons; enableButtons and
        // disableAll turn it off again.
        cancB.setEnabled(false);
        add(cancB);
        
        try{
            userB= new JButton(new ImageIcon(ImageIO.read(new File(dir, "user.png"))));
            
        }catch(IOException ioe){
            userB= new JButton("U");
        }
        
        userB.setToolTipText(Jbookshelf.getI18n().getString(46));
        userB.addActionListener(al);
        add(userB);
        // Trailing glue absorbs extra width so the buttons stay packed at the leading edge when
        // the toolbar is wider than its contents.
        add(Box.createHorizontalGlue());
    }
    
    public JButton getNewCaseB(){
        
        return newCaseB;
    }
    
    public JButton getNewGenericoB(){
        
        return newGenericoB;
    }
    
    public JButton getNewBookB(){
        
        return newBookB;
    }
    
    public JButton getSearchB(){
        
        return searchB;
    }
    
    public JButton getRemoveB(){
        
        return removeB;
    }
    
    public JButton getMoveB(){
        
        return moveB;
    }
    
    public JButton getVisModB(){
        
        return visModB;
    }
    
    public JButton getCancB(){
        
        return cancB;
    }
    
    public JButton getUserB(){
        
        return userB;
    }
    
    /**
     * Enters a pending-operation state: six action buttons are turned off and cancel is turned on,
     * while newGenericoB and userB keep whatever state they had.
     */
    public void disableButtons(){
        newCaseB.setEnabled(false);
        newBookB.setEnabled(false);
        searchB.setEnabled(false);
        removeB.setEnabled(false);
        moveB.setEnabled(false);
        visModB.setEnabled(false);
        cancB.setEnabled(true);
    }
    
    /**
     * Exact inverse of disableButtons, returning these seven buttons to the state the constructor
     * left them in.
     */
    public void enableButtons(){
        newCaseB.setEnabled(true);
        newBookB.setEnabled(true);
        searchB.setEnabled(true);
        removeB.setEnabled(true);
        moveB.setEnabled(true);
        visModB.setEnabled(true);
        cancB.setEnabled(false);
    }
    
    /**
     * Same six buttons as disableButtons, but cancel is turned off too, so none of the seven can
     * be pressed; newGenericoB and userB are again left alone.
     */
    public void disableAll(){
        
        newCaseB.setEnabled(false);
        newBookB.setEnabled(false);
        searchB.setEnabled(false);
        removeB.setEnabled(false);
        moveB.setEnabled(false);
        visModB.setEnabled(false);
        cancB.setEnabled(false);
    }
}
