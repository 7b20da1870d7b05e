/*
 * Modal yes/no confirmation dialog: the constructor builds, centers and shows it, blocking when
 * modal until a button is pressed, after which the caller reads hasSubmitted. Clicking the
 * window's close control does nothing, so only the two buttons can dismiss it.
 */
package ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Jbookshelf;

public class Yesno extends JDialog implements ActionListener{
    private boolean submitted;
    private JButton yes, no;
    private JLabel text;
    private JPanel buttonP;
    
    public Yesno(Frame frame, String title, boolean modal, String txt){
        super(frame, title, modal);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        submitted=false;
        
        setLayout(new GridLayout(2,1));
        text=new JLabel(txt);
        add(text);
        yes= new JButton(Jbookshelf.getI18n().getString(31));
        yes.addActionListener(this);
        no= new JButton(Jbookshelf.getI18n().getString(32));
        no.addActionListener(this);
        buttonP=new JPanel();
        buttonP.setLayout(new FlowLayout());
        buttonP.add(yes);
        buttonP.add(no);        
        add(buttonP);
        pack();
        Dimension screenDimension= Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on screen: for a 1920x1080 screen and a 300x100 dialog, x = (1920-300)/2 = 810
        // and y = (1080-100)/2 = 490.
        setLocation((int)((screenDimension.getWidth()-this.getSize().getWidth())/2), (int)(screenDimension.getHeight()-this.getSize().getHeight())/2);
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent ae){
        
        // Only yes sets the flag; no just disposes, leaving it false.
        if(ae.getSource()==yes)
            submitted=true;
        
        dispose();
    }
    
    public boolean hasSubmitted(){
        return submitted;
    }
    
}
