/*
 * Starts the program by loading or creating the language setting, building the main window,
 * opening the database through DBManager, preparing statements, loading the bookcases and then
 * showing the window. The window, the DBManager and the I18n table sit in static fields behind
 * static getters, so they must be set before code that reads them runs.
 */
package main;

import dati.DBManager;

import i18n.I18n;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

import ui.Options;
import ui.WShow;

public class Jbookshelf {
    private static WShow aWShow;
    private static DBManager dbManager;
    private static I18n lang;
    private int countLibrerie;
    private int libreriaID;
    private int scaffaleID;
    private int scaffaliNum;
    private String libreriaDesc;
    private int countLibri;
    private int contatore = 0;
    /**
     * This flag is set only when the first argument is exactly "d". When set, each database step's
     * log goes to the window's text area and to standard output.
     */
    public static boolean doDebug = false;
    private static int state;

    public static final int FIRSTRUN = 0;
    
    public static final int STARTING = 1;
    
    public static final int IDLE = 2;
    
    public static final int DISKRW = 3;

    public static int getState() {
        return Jbookshelf.state;
    }

    public static void setState(int aState) {
        Jbookshelf.state = aState;
    }

    public static DBManager getDBManager() {
        return Jbookshelf.dbManager;
    }

    public static WShow getWShow() {
        return Jbookshelf.aWShow;
    }

    public static I18n getI18n() {
        return Jbookshelf.lang;
    }

    /**
     * Reads the language id from the first line of Jbookshelf.conf. A non-number or an empty file
     * (readLine gives null, which parseInt rejects) falls back to id 0, English.
     */
    private void controlloEsistenzaOpzioni() {
        File file = new File("Jbookshelf.conf");
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            try {
                String readline = br.readLine();
                try {
                    Jbookshelf.lang = I18n.setLang(Integer.parseInt(readline));
                } catch (NumberFormatException nfe) {
                    Jbookshelf.lang = I18n.setLang(0);
                }
                br.close();
            } catch (IOException ioe) {
            }
        } catch (FileNotFoundException fnfe) {
            //File non esiste, startup routines
            Jbookshelf.setState(Jbookshelf.FIRSTRUN);
            // A missing file sets FIRSTRUN and opens Options(0), then checks every two seconds
            // until the dialog closes. The method then calls itself, so the file is read again,
            // and the dialog reopens if the file is still absent.
            Options opt = new Options(0);
            while (opt.isShowing()) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                }
            }
            this.controlloEsistenzaOpzioni();
        }
    }

    public static void main(String[] args) throws SQLException {
        if (args.length >= 1 && args[0].equals("d"))
            doDebug = true;
        boolean isFirstRun = true;
        Jbookshelf.setState(Jbookshelf.STARTING);
        Jbookshelf jbs = new Jbookshelf();
        // This runs first so that getI18n() is set before anything below is built;
        // Articolo.getTipoString reads it.
        jbs.controlloEsistenzaOpzioni();
        // aWShow is assigned before any item can be built, because every Articolo constructor adds
        // getWShow() as its mouse listener.
        Jbookshelf.aWShow = new WShow("Jbookshelf" + Version.getVersion());
        Jbookshelf.dbManager = new DBManager();
        // These branches only log, and startup goes on to chk4all whether or not the driver loads
        // and the connection opens.
        if (Jbookshelf.dbManager.loadDriver()) {
            if (doDebug) {
                Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
                System.out.println(dbManager.getALog());
            }
            if (Jbookshelf.dbManager.dbConnect()) {
                if (doDebug) {
                    Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
                    System.out.println(dbManager.getALog());
                }
            } else {
                if (doDebug) {

                    Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
                    System.out.println(dbManager.getALog());
                }
            }
        } else {
            if (doDebug) {
                Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
                System.out.println(dbManager.getALog());
            }
        }
        if (Jbookshelf.dbManager.chk4all()) {
            if (doDebug) {
                Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
                System.out.println(dbManager.getALog());
            }
        }
        Jbookshelf.getDBManager().initStatements();
        if (doDebug) {
            Jbookshelf.aWShow.appendToATextArea(dbManager.getALog());
            System.out.println(dbManager.getALog());
        }
        // The window receives the DBManager before loadLibrerie runs. Bookcase 0 is shown next,
        // the state then becomes IDLE, and only after that is the window made visible.
        Jbookshelf.getWShow().setDBManager(Jbookshelf.getDBManager());
        Jbookshelf.getWShow().loadLibrerie();
        
        Jbookshelf.getWShow().showLibreria(0);
        Jbookshelf.setState(Jbookshelf.IDLE);
        Jbookshelf.getWShow().setVisible(true);

    }

    /** Creates the main window; kept as a Runnable for use on the event thread. */
    private static final class WShowCreator implements Runnable {

        @Override
        public void run() {
            Jbookshelf.aWShow = new WShow("Jbookshelf" + Version.getVersion());
        }
    }
}
