/*
 * Modal login and registration window owned by the frame from Jbookshelf.getWShow(), collecting an
 * e-mail and a password that are handed to the database manager. Because the constructor itself
 * shows the modal dialog, it does not return until the dialog is disposed, by a successful login
 * or by the window's close button.
 */
package ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import main.Jbookshelf;

public class UserDialog extends JDialog implements ActionListener{
    private JLabel mailL;
    private JTextField mailTF;
    private JLabel passL;
    private JPasswordField passPF;
    private JButton loginB, registraB;
    private JPanel backP, leftP, rightP;
    
    public UserDialog(){
        
        super(Jbookshelf.getWShow(), "User Dialog", true);
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        leftP=new JPanel();
        // Both columns have three rows, so adding to the two panels in the same order pairs each
        // label with its field and Registra with Log in.
        leftP.setLayout(new GridLayout(3, 1));
        rightP=new JPanel();
        rightP.setLayout(new GridLayout(3, 1));
        
        mailL= new JLabel("e-Mail: ");
        leftP.add(mailL);
        
        // The prefilled text is not cleared on focus, so it is sent as the e-mail if the user
        // leaves it unchanged.
        mailTF= new JTextField("your mail here", 40);
        rightP.add(mailTF);
        
        passL= new JLabel("Password: ");
        leftP.add(passL);
        
        passPF= new JPasswordField(16);
        rightP.add(passPF);
        
        registraB= new JButton("Registra");
        registraB.addActionListener(this);
        leftP.add(registraB);
        
        loginB=new JButton("Log in");
        loginB.addActionListener(this);
        rightP.add(loginB);
        
        backP= new JPanel();
        backP.add(leftP);
        backP.add(rightP);
        getContentPane().add(backP);
        
        // pack sizes the dialog to its panels before showing it; setVisible then blocks here until
        // dispose.
        pack();
        this.setVisible(true);
    }
    
    /**
     * Registra stores the e-mail and password; Log in closes the dialog when they match a stored
     * user, and warns otherwise.
     */
    public void actionPerformed(ActionEvent ae){
        // Both values are read afresh on each click, so registering and logging in always use the
        // fields' current contents.
        String mail = mailTF.getText();
        String password = new String(passPF.getPassword());
        if (ae.getSource() == registraB)
            Jbookshelf.getDBManager().registraUtente(mail, password);
        else if (Jbookshelf.getDBManager().loginUtente(mail, password))
            dispose();
        else
            JOptionPane.showMessageDialog(this, "Wrong e-mail or password",
                    Jbookshelf.getI18n().getString(65), JOptionPane.WARNING_MESSAGE);
    }
}
