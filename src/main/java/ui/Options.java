/*
 * Shows a centred window for picking the interface language and saves the choice as a number in
 * the file Jbookshelf.conf in the working directory. The constructor builds and shows the window
 * with lang preselected; Submit writes the selected index and closes it.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Classe che si occupa della finestra di settaggio del linguaggio
 */
public class Options extends JFrame implements ActionListener {
	
	private JButton submit;
	private JComboBox combo;
	private JLabel label;
	
	/**
	 * Costruttore dell'oggetto
	 * @param lang linguaggio di partenza
	 */
	public Options(int lang){
		super( "Choose your Language" );
		submit = new JButton("Submit");
		label = new JLabel("Select your Language");
		// The title-bar close does nothing, so Submit is the only way to dismiss the window.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		Container rootP = getContentPane();
		rootP.setLayout(new BorderLayout());
		combo = new JComboBox<String>();
		combo.setEditable( false );
		combo.addItem("English");
		combo.addItem("Italiano");
		// lang is a list index, 0 for English and 1 for Italiano; JComboBox throws
		// IllegalArgumentException below -1 or past the last entry.
		combo.setSelectedIndex(lang);
		submit.addActionListener(this);
		rootP.add(label, BorderLayout.NORTH);
		rootP.add(combo, BorderLayout.CENTER);
		rootP.add(submit, BorderLayout.SOUTH);
		pack();
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenDimension.getWidth() - this.getSize().getWidth()) / 2), (int)(screenDimension.getHeight() - this.getSize().getHeight()) / 2);
		setVisible(true);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae){
		try {
			File file = new File("Jbookshelf.conf");
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileWriter replaces earlier content, leaving just "0" or "1"; an IOException is
			// ignored and the window still closes.
			FileWriter fw = new FileWriter(file);
			fw.write((new Integer(combo.getSelectedIndex())).toString());
			fw.close();
		}
		catch (IOException ioe) {
		}
		this.dispose();
	}
}
