/*
 * Shows the details of one Articolo in a modal dialog, first read-only and then editable after the
 * toggle button at the top is pressed. The editable widgets are collected in modificabiliAL so
 * that enableAll can switch them together; the cancel button is not in that list and stays usable.
 * Pressing update runs aggiornaDati, which copies the widget values into the article, and then
 * aggiornaDatiSQL, which stores the article through the database manager. The dialog closes on
 * success and shows an error otherwise. Subclasses extend it through addUlteriori, aggiornaDati
 * and aggiornaDatiSQL.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.Jbookshelf;

import oggetti.Articolo;

public class ModArticolo extends JDialog implements ActionListener {

   protected Articolo generico; 
   protected JLabel tipoL;
   protected JLabel tipoDescL;
   protected JLabel libreriaIDL;
   protected JLabel libreriaIDDescL;
   protected JLabel scaffaleIDL;
   protected JLabel scaffaleIDDescL;
   protected JLabel successioneL;
   protected JLabel successioneDescL;
   protected JLabel coloreL;
   protected JButton coloreB;
   protected boolean coloreBool;
   protected JLabel ingombroL;
   protected JSpinner ingombroS;
   protected JLabel altezzaL;
   protected JSpinner altezzaS;
   protected JLabel quantitaL;
   protected JSpinner quantitaS;
   protected JLabel codiceL;
   protected JLabel codiceDescL;
   protected JLabel nomeL;
   protected JTextField nomeTF;
   protected JScrollPane scroll;
   protected JPanel backPanel;
   protected JPanel centerPanel;
   protected JPanel creatoreP;
   protected JPanel sudPanel;
   protected JButton modificareB, annullaB, aggiornaB;  
   /**
    * Tracks which state the toggle shows; it is flipped only in actionPerformed, together with
    * enableAll.
    */
   protected boolean modificabile = false;
   /**
    * Each component added here is disabled while viewing and enabled while editing; rows added by
    * addUlteriori follow the toggle only if they are also put here.
    */
   protected ArrayList<JComponent> modificabiliAL;

   /**
    * Costruttore. Viene creato un dialog per modificare un oggetto <code>Articolo</code>.
    * Vengono mostrati solo i dettagli relativi ad un <code>Articolo</code>; per poterne 
    * modificare le caratteristiche è necessario cliccare sull'apposito bottone.
    * @param generico L'<code>Articolo</code> di cui visualizzare i dettagli
    */
   public ModArticolo(Articolo generico)
   {
      // The title is built from the name at construction; the dialog is modal with the main window
      // as owner, so that window takes no input while this dialog is open.
      super(Jbookshelf.getWShow(), Jbookshelf.getI18n().getString(44)+" \""+generico.getNome()+"\".", true);
      // Closing the window disposes it without saving, the same as the cancel button.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.generico = generico;
      modificabiliAL = new ArrayList<JComponent>();
      
      centerPanel = new JPanel();
      centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
      scroll = new JScrollPane(centerPanel);
      
      creatoreP = new JPanel();
      tipoL = new JLabel(Jbookshelf.getI18n().getString(66)+": ");
      creatoreP.add(tipoL);
      tipoDescL = new JLabel(generico.getTipoString(), JLabel.LEFT);
      creatoreP.add(tipoDescL);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      libreriaIDL = new JLabel(Jbookshelf.getI18n().getString(2)+": ");
      creatoreP.add(libreriaIDL);
      // Shows the description of the library that the main window finds for the article's id, not
      // the id itself.
      libreriaIDDescL = new JLabel(
        Jbookshelf.getWShow().getLibreria(generico.getLibreriaID()).getLibreriaDesc(), JLabel.LEFT);
      creatoreP.add(libreriaIDDescL);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      scaffaleIDL = new JLabel(Jbookshelf.getI18n().getString(21)+": ");
      creatoreP.add(scaffaleIDL);
      scaffaleIDDescL = new JLabel(Integer.toString(generico.getScaffaleID()), JLabel.LEFT);
      creatoreP.add(scaffaleIDDescL);
      centerPanel.add(creatoreP);
 
      creatoreP = new JPanel();
      successioneL = new JLabel(Jbookshelf.getI18n().getString(22)+": ");
      creatoreP.add(successioneL);
      successioneDescL = new JLabel((new Integer(generico.getSuccessione())).toString(), JLabel.LEFT);
      creatoreP.add(successioneDescL);
      centerPanel.add(creatoreP);

      creatoreP = new JPanel();
      nomeL = new JLabel(Jbookshelf.getI18n().getString(67)+": ");
      creatoreP.add(nomeL);
      nomeTF = new JTextField(generico.getNome());
      creatoreP.add(nomeTF);
      modificabiliAL.add(nomeTF);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      coloreL = new JLabel(Jbookshelf.getI18n().getString(19)+": ");
      creatoreP.add(coloreL);
      coloreB = new JButton();
      coloreB.setBackground(generico.getColore());
      creatoreP.add(coloreB);
      modificabiliAL.add(coloreB);
      coloreB.addActionListener(new ActionListener()
	 {
            public void actionPerformed(ActionEvent ae)
            {
	       // The chooser opens with the current button colour; the button background holds the
	       // pending colour that aggiornaDati later writes to the article.
	       Color c = JColorChooser.showDialog(((JComponent)(ae.getSource())).getTopLevelAncestor(), 
		 Jbookshelf.getI18n().getString(73), 
		 coloreB.getBackground());
               // A null result means the chooser was cancelled, so the previous colour is kept.
               if (c != null)
	          coloreB.setBackground(c);
             }
         });
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      ingombroL = new JLabel(Jbookshelf.getI18n().getString(60)+": ");
      creatoreP.add(ingombroL);
      // SpinnerNumberModel rejects an initial value outside its bounds with
      // IllegalArgumentException, so the constructor fails for an ingombro below 10 or above 2000;
      // the same holds for altezza outside 5 to 50 and for quantita outside 0 to 100.
      ingombroS = new JSpinner(new SpinnerNumberModel(generico.getIngombro(), 10,2000,1));
      ingombroS.addChangeListener(new ChangeListener()
          {
              public void stateChanged(ChangeEvent e)
              {
                  // Typed text is committed to the model, and text that does not parse is replaced
                  // by the model's current value; altezzaS and quantitaS repeat this step.
                  try
                    {
                      ingombroS.commitEdit();
                    }
                  catch (ParseException pe)
                    {
                      JComponent editor = ingombroS.getEditor();
                      if (editor instanceof JSpinner.NumberEditor)
                        ((JSpinner.NumberEditor)editor).getTextField().setValue(ingombroS.getValue());
                    }
              }
          });
      creatoreP.add(ingombroS); 
      modificabiliAL.add(ingombroS);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      altezzaL = new JLabel(Jbookshelf.getI18n().getString(20)+": ");
      creatoreP.add(altezzaL);
      altezzaS = new JSpinner(new SpinnerNumberModel(generico.getAltezza(), 5,50,1));
      altezzaS.addChangeListener(new ChangeListener()
          {
              public void stateChanged(ChangeEvent e)
              {
                  try
                    {
                      altezzaS.commitEdit();
                    }
                  catch (ParseException pe)
                    {
                      JComponent editor = altezzaS.getEditor();
                      if (editor instanceof JSpinner.NumberEditor)
                        ((JSpinner.NumberEditor)editor).getTextField().setValue(altezzaS.getValue());
                    }
              }
          });
      creatoreP.add(altezzaS); 
      modificabiliAL.add(altezzaS);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      quantitaL = new JLabel(Jbookshelf.getI18n().getString(43)+": ");
      creatoreP.add(quantitaL);
      quantitaS = new JSpinner(new SpinnerNumberModel(generico.getQuantita(), 0,100,1));
      quantitaS.addChangeListener(new ChangeListener()
          {
              public void stateChanged(ChangeEvent e)
              {
                  try
                    {
                      quantitaS.commitEdit();
                    }
                  catch (ParseException pe)
                    {
                      JComponent editor = quantitaS.getEditor();
                      if (editor instanceof JSpinner.NumberEditor)
                        ((JSpinner.NumberEditor)editor).getTextField().setValue(quantitaS.getValue());
                    }
              }
          });
      creatoreP.add(quantitaS);
      modificabiliAL.add(quantitaS);
      centerPanel.add(creatoreP);
      
      creatoreP = new JPanel();
      codiceL = new JLabel(Jbookshelf.getI18n().getString(42)+": ");
      creatoreP.add(codiceL);
      codiceDescL = new JLabel(generico.getCodice());
      creatoreP.add(codiceDescL);
      centerPanel.add(creatoreP);

      // Hook called after the common rows and before the buttons, so extra rows appear below the
      // code row. It runs inside this constructor, before a subclass's own field initializers, so
      // an override can rely only on fields set here.
      addUlteriori();

      sudPanel = new JPanel();
      annullaB = new JButton(Jbookshelf.getI18n().getString(68));
      annullaB.addActionListener(this);
      sudPanel.add(annullaB);
      aggiornaB = new JButton(Jbookshelf.getI18n().getString(69));
      aggiornaB.addActionListener(this);
      sudPanel.add(aggiornaB);
      // Listed with the editable widgets, so update can only be pressed in edit mode.
      modificabiliAL.add(aggiornaB);
      
      backPanel = new JPanel();
      backPanel.setLayout(new BorderLayout());
      backPanel.add(sudPanel, BorderLayout.SOUTH);
      backPanel.add(scroll, BorderLayout.CENTER);
      getContentPane().add(backPanel);
      
      modificareB = new JButton(Jbookshelf.getI18n().getString(70)+": ");
      modificareB.setBackground(Color.GREEN);
      modificareB.addActionListener(this);
      backPanel.add(modificareB, BorderLayout.NORTH);
    
      // Starts in view mode: every listed widget stays disabled until the toggle is pressed.
      enableAll(false);
      setSize(600,600);
      this.validate();
      // Because the dialog is modal, this blocks, so the constructor returns only after the dialog
      // is disposed.
      this.setVisible(true);
   }
   
   /** Metodo che restituisce una stringa
    * che rappresenta a parole il tipo di che
    * articolo di tratti
    * @return Il tipo.
    */
   public String decodificaTipo()
   {
      return Jbookshelf.getI18n().getString(41);
   }
   
   /** Metodo che aggiunge al 
    * pannello <code>centerPanel</code> i componenti
    * grafici necessari a mostrare i dettagli per un particolare
    * <code>Articolo</code>.
    * Questo metodo si usa quando si estende
    * la configurazione per <code>ModArticolo</code>.
    * Se si instanzia <code>ModArticolo</code> assume il valore di default,
    * ovvero nessun componente grafico aggiuntivo.
    */
   protected void addUlteriori()
   {
      //nessun dettaglio aggiuntivo
   }
   
   protected void enableAll(boolean enable)
   {
      for (JComponent comp : modificabiliAL)
      {
         comp.setEnabled(enable);
      }
   } 
   
   /**
    * Writes each widget's value into the article in place; the numbers come from the spinner
    * models and the colour from the button background. Returning false stops the update and leaves
    * the dialog open; this version always returns true. The article is already changed if the
    * later database step fails.
    */
   protected boolean aggiornaDati()
   {
      generico.setIngombro(((SpinnerNumberModel)ingombroS.getModel()).getNumber().intValue());
      generico.setNome(nomeTF.getText());
      generico.setAltezza(((SpinnerNumberModel)altezzaS.getModel()).getNumber().intValue());
      generico.setQuantita(((SpinnerNumberModel)quantitaS.getModel()).getNumber().intValue());
      generico.setColore(coloreB.getBackground());
      return true;
   }
   
   /**
    * Passes the already updated article to the database manager; its boolean result decides
    * whether the dialog closes.
    */
   protected boolean aggiornaDatiSQL()
   {
      return Jbookshelf.getDBManager().modificaArticolo(generico);
   }
   
   public void actionPerformed(ActionEvent ae)
   {
      // Entering edit mode turns the toggle red and sets the edit title; leaving turns it green
      // and only disables the widgets, without undoing edits. The title uses the article's stored
      // name, so a name change that has not been saved does not show.
      if (ae.getSource() == modificareB)
      {
         if (!modificabile)
	 {
            modificareB.setBackground(Color.RED);
            modificareB.setText(Jbookshelf.getI18n().getString(71));
            setTitle(Jbookshelf.getI18n().getString(45)+" \""+generico.getNome()+"\".");
            enableAll(true);
            modificabile = true;
	 }
	 else
	 {
            modificareB.setBackground(Color.GREEN);
            modificareB.setText(Jbookshelf.getI18n().getString(70));
            setTitle(Jbookshelf.getI18n().getString(44)+" \""+generico.getNome()+"\".");
            enableAll(false);
	    modificabile = false;
	 }
      }
      else if (ae.getSource() == annullaB)
      {
         // Closes the dialog without touching the article or the database.
         dispose();
      }
      else if (ae.getSource() == aggiornaB)
      {
         if (aggiornaDati())
         {
	    // The database step runs only after aggiornaDati succeeds; on failure an error box appears
	    // and the dialog stays open for another try.
	    if (aggiornaDatiSQL())
	      dispose();
	    else
	    {
	       JOptionPane.showMessageDialog(((JComponent)(ae.getSource())).getTopLevelAncestor(),
                "Problems updating", Jbookshelf.getI18n().getString(65), JOptionPane.ERROR_MESSAGE);
	    }
         }
      }
   }
   
}
