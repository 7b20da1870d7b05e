/*
 * Asks the user for a name and a count of shelves in a small dialog, and keeps the answers for the
 * caller. The constructor builds, sizes, centres and shows the dialog. With modal set to true,
 * setVisible blocks until the submit button hides the dialog, so the caller can read the getters
 * right after construction. hasSubmitted tells a real submit apart from a window close. Under the
 * JDialog default a close only hides the dialog and leaves the name and count unset.
 */
package ui;

import java.awt.Component;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.Jbookshelf;

public class MakeLibreria extends JDialog {

   private JPanel panel = new JPanel();
   private JLabel libreriaLabel = new JLabel(Jbookshelf.getI18n().getString(23)+": ");
   /**
    * Pre-filled with a localized default name, which is selected on focus so that typing replaces
    * it; 32 is the column width, not a length limit.
    */
   JTextField libreriaTextField = new JTextField(Jbookshelf.getI18n().getString(2), 32);
   private JLabel scaffaliNumLabel = new JLabel(Jbookshelf.getI18n().getString(24)+": ");
   /**
    * Starts at 1 and allows 1 to 100 in steps of 1, so a submitted count is never below 1.
    */
   JSpinner scaffaliNumSpinner = new JSpinner(new SpinnerNumberModel(1,1,100,1));
   private JButton submit = new JButton(Jbookshelf.getI18n().getString(26));
   String libreriaS;
   int scaffaliNumI;
   /**
    * Stays false unless the submit listener runs; it is the only way to know whether libreriaS and
    * scaffaliNumI hold user input.
    */
   boolean hasSubmitted = false;

   public MakeLibreria(Frame owner, String title, boolean modal)
   {
      super(owner, title, modal);

      libreriaTextField.addFocusListener(new FocusListener()
          {
              public void focusGained(FocusEvent fe)
              {
                  libreriaTextField.selectAll();
              }

              public void focusLost(FocusEvent fe)
              {
              }
          });

      scaffaliNumSpinner.addChangeListener(new ChangeListener()
          {
              public void stateChanged(ChangeEvent e)
              {
                  try
                    {
                      // Pushes typed text into the model; if the text does not parse, the editor
                      // is reset to the model's current value, so the field shows the number that
                      // will be read.
                      scaffaliNumSpinner.commitEdit();
                    }
                  catch (ParseException pe)
                    {
                      // restore the last valid value in the editor
                      JComponent editor = scaffaliNumSpinner.getEditor();
                      if (editor instanceof JSpinner.NumberEditor)
                        ((JSpinner.NumberEditor)editor).getTextField().setValue(scaffaliNumSpinner.getValue());
                    }
              }
          });

      submit.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  libreriaS = libreriaTextField.getText();
                  scaffaliNumI = ((SpinnerNumberModel) scaffaliNumSpinner.getModel()).getNumber().intValue();
                  hasSubmitted = true;
                  // Hiding rather than disposing ends the blocking setVisible call of a modal
                  // dialog while the fields stay readable.
                  setVisible(false);
              }
          }); 

      setSize(300, 120);

      Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the window, so the size must be set first; a 300 by 120 dialog on a 1920 by 1080
      // screen lands at (810, 480).
      setLocation ((int)(screenDimension.getWidth() - this.getSize().getWidth()) / 2,
                   ((int)(screenDimension.getHeight() - this.getSize().getHeight()) / 2));

      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

      libreriaLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(libreriaLabel);

      libreriaTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(libreriaTextField);

      scaffaliNumLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(scaffaliNumLabel);

      scaffaliNumSpinner.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(scaffaliNumSpinner);

      submit.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(submit);

      getContentPane().add(panel);

      update(getGraphics());
      // Must stay last: for a modal dialog this call does not return until the dialog is hidden.
      setVisible(true);
   }

   public String getLibreriaS()
   {
     return libreriaS;
   }

   public int getScaffaliNumI()
   {
     return scaffaliNumI;
   }

   public boolean getHasSubmitted()
   {
     return hasSubmitted;
   }
}
