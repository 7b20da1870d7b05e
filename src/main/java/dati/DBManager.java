/*
 * Wraps an embedded Derby database that holds bookcases (Librerie), shelf items (Articoli), book
 * details (Libri) and users (Utenti). Callers are expected to run loadDriver, then dbConnect to
 * open the connection and three plain statements, then chk4all to create missing tables, then
 * initStatements to prepare the parameterized statements used by the insert, move, modify, remove,
 * search and user methods; closeDB shuts Derby down. Items have no key and are addressed by the
 * triple (libreriaID, scaffaleID, successione), so move and remove shift neighbouring items'
 * successione one slot at a time. Most failures are caught and turned into false, null or nothing,
 * with a message left in aLog when Jbookshelf.doDebug is set.
 */
package dati;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import main.Jbookshelf;

import oggetti.Articolo;
import oggetti.Libro;

public class DBManager {
  private SQLCommander sqlc;

  private String driver;
  private String dbName;
  private String connectionURL;
  private Connection conn;
  /**
   * Last debug message, readable through getALog; most methods overwrite it, while chk4table and
   * chk4all append to it, and it is only written when Jbookshelf.doDebug is true.
   */
  private String aLog = "";
  /**
   * Created by dbConnect; executing a JDBC statement closes the ResultSet it returned before, so
   * librerieS results die on the next count, insert or table creation, and articoliS results die
   * on the next getCountArticoli, which moveArticolo and removeArticolo also call.
   */
  private Statement librerieS, articoliS, esteseS;
  /**
   * All null until initStatements runs on an open connection.
   */
  private PreparedStatement nuovaLibreriaPS, nuovoArticoloPS, nuovoLibroPS, cercaArticoloXNomePS, spostaArticoloPS, spostaLibroPS, modificaArticoloPS, modificaLibroPS, rimuoviArticoloPS, rimuoviLibroPS, registraUtentePS, cercaUtentePS;
  private ResultSet librerieRS, articoliRS;
  /**
   * Holds whichever count was fetched last, shared by both count methods.
   */
  private int count;
  /**
   * Parallel arrays: entry i of controlloTabelle probes table tabelle[i], and creaTabelle[i]
   * creates it, so their order and lengths must match.
   */
  private String[] controlloTabelle, tabelle, creaTabelle;
  private String sqlConteggiaLibrerie, sqlInizializzaLibrerie;

  public DBManager() {
    sqlc = new SQLCommander();
    driver = "org.apache.derby.jdbc.EmbeddedDriver";
    dbName = "jbook";
    // create=true makes Derby create the jbook database on the first connection instead of
    // failing.
    connectionURL = "jdbc:derby:" + dbName + ";create=true";
    conn = null;
    // Each probe only has to execute; chk4table decides from the SQLState of a failure whether the
    // table is missing or defined differently.
    controlloTabelle = new String[]{
      "SELECT libreriaID FROM Librerie WHERE libreriaID=0",
      "SELECT successione FROM Articoli WHERE successione=0",
      "SELECT email FROM Utenti",
      "SELECT autori FROM Libri"
    };
    tabelle = new String[]{
      "Librerie",
      "Articoli",
      "Utenti",
      "Libri"
    };
    // Librerie ids start at 0 and, like scaffaliNum, are capped below 1000 by CHECK constraints;
    // Articoli has no key, and Libri rows are matched by codice in the update and delete
    // statements.
    creaTabelle = new String[]{
      "CREATE TABLE Librerie (" +
      "libreriaID int " +
        "GENERATED ALWAYS AS IDENTITY (START WITH 0, INCREMENT BY 1) " +
        "PRIMARY KEY, " +
      "scaffaliNum int NOT NULL CHECK(scaffaliNum < 1000), " +
      "libreriaDesc varchar(40) NOT NULL, " +
      "CHECK(libreriaID < 1000)" +
      ") ",
      "CREATE TABLE Articoli ( " +
      "tipo int NOT NULL, " +
      "libreriaID int NOT NULL, " +
      "scaffaleID int NOT NULL, " +
      "successione int NOT NULL, " +
      "coloreR int NOT NULL, " +
      "coloreG int NOT NULL, " +
      "coloreB int NOT NULL, " +
      "ingombro int NOT NULL CHECK(ingombro > 0), " +
      "altezza int CHECK(altezza > 0), " +
      "quantita int, " +
      "codice varchar(32) NOT NULL, " +
      "titolo varchar(255)" +
      ")",
      "CREATE TABLE Utenti ( " +
      "email varchar(255), " +
      "nome varchar(255), " +
      "citta varchar(255), " +
      "nazione varchar(255), " +
      "password varchar(255)" +
      ")",
      "CREATE TABLE Libri ( " +
      "tipo int NOT NULL, " +
      "codice varchar(32), " +
      "dataAcquisto date, " +
      "annoEdizione varchar(4), " +
      "numeroEdizione varchar(20), " +
      "editore varchar(63), " +
      "copertina int, " +
      "autori varchar(255), " +
      "secondaCopertina varchar(799), " +
      "terzaCopertina varchar(799), " +
      "quartaCopertina varchar(1599), " +
      "dataPubblicazione date, " +
      "collana varchar(127), " +
      "nomeOriginale varchar(255), " +
      "numeroPagine int, " +
      "prezzo varchar(12), " +
      "isbn varchar(15), " +
      "genere varchar(31), " +
      "traduttore varchar(63)" +
      ")"
    };

    sqlConteggiaLibrerie = "SELECT COUNT(libreriaID) FROM Librerie";
    sqlInizializzaLibrerie = "SELECT * FROM Librerie";
  }

  /**
   * Loading the class by name registers the embedded driver with DriverManager; returns false when
   * it is not on the classpath.
   */
  public boolean loadDriver() {
    try {
      Class.forName(driver);
      if (Jbookshelf.doDebug)
        aLog = "Driver caricato\n";
      return true;
    } catch (ClassNotFoundException cnfe) {
      if (Jbookshelf.doDebug)
        aLog = "ClassNotFoundException: " + cnfe.getMessage() +
               "\n check CLASSPATH\n";
      return false;
    }
  }

  /**
   * On success replaces conn and creates the three shared statements; catching Throwable turns any
   * failure, not only SQLException, into false.
   */
  public boolean dbConnect() {
    try { // Trying to connect.
      conn = DriverManager.getConnection(connectionURL);
      if (Jbookshelf.doDebug)
        aLog = "Connesso a " + dbName + "\n";
      librerieS = conn.createStatement();
      articoliS = conn.createStatement();
      esteseS = conn.createStatement();
      return true;
    } catch (Throwable e) {
      if (Jbookshelf.doDebug) {
        if (e instanceof SQLException)
          aLog = getSQLException((SQLException)e) + "\n";
        else
          aLog = "not a SQLException...\n" + e.getMessage() + "\n";
      }
      return false;
    }
  }

  /**
   * Walks the chain through getNextException, but temp is replaced on each pass, so the text
   * returned describes the last exception in the chain.
   */
  public String getSQLException(SQLException e) {
    SQLException se = e;
    String temp = new String();
    while (se != null) {
      temp = "\n---SQLException caught---\n" + "SQLState: " + se.getSQLState() +
             "Severity: " + se.getErrorCode() +
             "Message: " + se.getMessage() + "\n";
      se = se.getNextException();
    }
    return temp;
  }

  /**
   * Returns false only for SQLState 42X05; any other failure is rethrown after logging, and a
   * probe that runs means the table exists, while try-with-resources closes the probe statement in
   * every case.
   */
  public boolean chk4table(Connection c, String tab, String stat) throws
      SQLException { //return true if table exists or throws an exception
    boolean chk = true;
    boolean doCreate = false;
    try (Statement ss = c.createStatement()) {
      ss.execute(stat);
    } catch (SQLException sqle) {
      String theError = sqle.getSQLState();
      if (theError.equals("42X05")) { // Table does not exist
        if (Jbookshelf.doDebug)
          aLog += "Table \"" + tab + "\" does not exist.\n";
        return false;
      } else if (theError.equals("42X14") || theError.equals("42821")) {
        if (Jbookshelf.doDebug) {
          aLog += "Incorrect table \"" + tab + "\" definition\n";
          System.out.println(aLog);
        }
        throw sqle;
      } else { // Unknown error
        if (Jbookshelf.doDebug) {
          aLog += "\"" + tab + "\": boh!?!?\n";
          System.out.println(aLog);
        }
        throw sqle;
      }
    }
    if (Jbookshelf.doDebug) {
      aLog += "Table \"" + tab + "\" exists.\n";
      System.out.println(aLog);
    }
    return true;
  }

  /**
   * Checks the tables in array order and creates each missing one through librerieS, so it needs
   * dbConnect first; the first failed creation returns false and leaves later tables unchecked,
   * while exceptions from chk4table propagate.
   */
  public boolean chk4all() throws SQLException {
    // verificare l'esistenza delle tabelle
    if (Jbookshelf.doDebug)
      aLog = "->";
    for (int i = 0; i < tabelle.length; i++)
      if (!chk4table(conn, tabelle[i], controlloTabelle[i])) {
        try {
          librerieS.execute(creaTabelle[i]);
          if (Jbookshelf.doDebug) {
            aLog += "Table\"" + tabelle[i] + "\" created.\n";
            System.out.println(aLog);
          }
        }
        catch (SQLException sqle) {
          if (Jbookshelf.doDebug) {
            aLog += "\"" + tabelle[i] + "\": " + sqle.getMessage();
            System.out.println(aLog);
          }
          return false;
        }
      }
    return true;
  }

  public ResultSet getLibrerieRS() throws SQLException {
    // The returned set is closed by any later execution on librerieS, including getCountLibrerie
    // and insertNewLibreria.
    librerieRS = librerieS.executeQuery(sqlInizializzaLibrerie);
    return librerieRS;
  }

  public ResultSet getArticoliRS(int tmplibreriaID, int tmpscaffID) throws
      SQLException {
    // Ordering by successione makes iteration follow shelf order; the ids are ints concatenated
    // into the SQL.
    articoliRS = articoliS.executeQuery("SELECT * FROM Articoli " +
                                        "WHERE libreriaID=" + tmplibreriaID +
                                        " AND scaffaleID=" + tmpscaffID +
                                        " ORDER BY successione");
    return articoliRS;
  }

  public ResultSet getAResultSet(String stat) throws SQLException {
    // Runs any query on esteseS; a second call closes the set returned by the first.
    return esteseS.executeQuery(stat);
  }

  public int getCountLibrerie() throws SQLException {
    // COUNT yields exactly one row, so a single next() precedes getInt(1); running it on librerieS
    // closes an open getLibrerieRS result.
    ResultSet tmp = librerieS.executeQuery(sqlConteggiaLibrerie);
    tmp.next();
    count = tmp.getInt(1);
    return count;
  }

  public int getCountArticoli(int tmplibreriaID, int tmpscaffID) throws
      SQLException {
    // Shares articoliS with getArticoliRS, so counting while iterating a shelf's items ends that
    // iteration.
    ResultSet tmp = articoliS.executeQuery(
        "SELECT COUNT(successione) FROM Articoli WHERE libreriaID=" +
        tmplibreriaID +
        " AND scaffaleID=" + tmpscaffID);
    tmp.next();
    count = tmp.getInt(1);
    return count;
  }

  public String getALog() {
    return aLog;
  }

  public boolean insertNewLibreria(String tmpLibreriaDesc,
                                   int tmpLibreriaScaffNum) {
    try {
      // WShow indexes bookcases by libreriaID, so ids must stay 0..n-1: Derby uses up identity
      // values on a failed INSERT and after a kill, so the next id is set to the count here.
      librerieS.execute("ALTER TABLE Librerie ALTER COLUMN libreriaID RESTART WITH " +
                        getCountLibrerie());
      // Example: with rows 0, 1 and 2 the count is 3, so the new bookcase gets id 3; parameters
      // follow the column order scaffaliNum, libreriaDesc, and breaking a CHECK limit such as 1000
      // shelves returns false.
      nuovaLibreriaPS.setInt(1, tmpLibreriaScaffNum);
      nuovaLibreriaPS.setString(2, tmpLibreriaDesc);
      nuovaLibreriaPS.executeUpdate();
      if (Jbookshelf.doDebug)
        aLog = "New Bookcase inserted.\n";
      return true;
    } catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
      return false;
    }
  }

  /**
   * Inserts at the position the caller gives without shifting other items, so reusing an occupied
   * successione leaves two rows with the same triple, which the position-based update and delete
   * statements would then both match.
   */
  public boolean insertNewArticolo(int tipo, int libreriaID, int scaffaleID,
                                   int successione, int coloreR, int coloreG,
                                   int coloreB, int ingombro, int altezza,
                                   int quantita, String codice, String titolo) {
    try {
      // The running index must follow the VALUES column order exactly; reordering one setter
      // shifts every later parameter; ingombro or altezza not above zero fail the CHECK and return
      // false.
      int i = 1;
      nuovoArticoloPS.setInt(i++, tipo);
      nuovoArticoloPS.setInt(i++, libreriaID);
      nuovoArticoloPS.setInt(i++, scaffaleID);
      nuovoArticoloPS.setInt(i++, successione);
      nuovoArticoloPS.setInt(i++, coloreR);
      nuovoArticoloPS.setInt(i++, coloreG);
      nuovoArticoloPS.setInt(i++, coloreB);
      nuovoArticoloPS.setInt(i++, ingombro);
      nuovoArticoloPS.setInt(i++, altezza);
      nuovoArticoloPS.setInt(i++, quantita);
      nuovoArticoloPS.setString(i++, codice);
      nuovoArticoloPS.setString(i++, titolo);
      nuovoArticoloPS.execute();
      if (Jbookshelf.doDebug)
        aLog = "New Generic inserted.\n";
      return true;
    } catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
      return false;
    }
  }

  /**
   * Writes only the Libri details row keyed by codice; the matching Articoli row is stored
   * separately through insertNewArticolo.
   */
  public boolean insertNewLibro(int tipo, String codice, Date dataAcquisto,
                                String annoEdizione, String numeroEdizione,
                                String editore, int copertina, String autori,
                                String secondaCopertina, String terzaCopertina,
                                String quartaCopertina, Date dataPubblicazione,
                                String collana, String nomeOriginale,
                                int numeroPagine, String prezzo, String isbn,
                                String genere, String traduttore) {
    try {
      int i = 1;
      nuovoLibroPS.setInt(i++, tipo);
      nuovoLibroPS.setString(i++, codice);
      nuovoLibroPS.setDate(i++, dataAcquisto);
      nuovoLibroPS.setString(i++, annoEdizione);
      nuovoLibroPS.setString(i++, numeroEdizione);
      nuovoLibroPS.setString(i++, editore);
      nuovoLibroPS.setInt(i++, copertina);
      nuovoLibroPS.setString(i++, autori);
      nuovoLibroPS.setString(i++, secondaCopertina);
      nuovoLibroPS.setString(i++, terzaCopertina);
      nuovoLibroPS.setString(i++, quartaCopertina);
      nuovoLibroPS.setDate(i++, dataPubblicazione);
      nuovoLibroPS.setString(i++, collana);
      nuovoLibroPS.setString(i++, nomeOriginale);
      nuovoLibroPS.setInt(i++, numeroPagine);
      nuovoLibroPS.setString(i++, prezzo);
      nuovoLibroPS.setString(i++, isbn);
      nuovoLibroPS.setString(i++, genere);
      nuovoLibroPS.setString(i++, traduttore);
      nuovoLibroPS.execute();
      if (Jbookshelf.doDebug)
        aLog = "New Book inserted.\n";
      return true;
    } catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
      return false;
    }
  }

  /**
   * Derby compiles each statement against the tables here, so this belongs after chk4all; one try
   * covers all prepares, so one failure leaves that statement and every later one null.
   */
  public void initStatements() {
    try {
      nuovaLibreriaPS = conn.prepareStatement("INSERT INTO Librerie " +
          "(scaffaliNum, libreriaDesc) VALUES (?,?)");
      nuovoArticoloPS = conn.prepareStatement(
          "INSERT INTO Articoli(tipo, libreriaID, scaffaleID," +
          " successione, coloreR, coloreG, coloreB," +
          " ingombro, altezza, quantita, codice, titolo)" +
          " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
      nuovoLibroPS = conn.prepareStatement(
          "INSERT INTO Libri(tipo, codice, dataAcquisto, annoEdizione," +
          " numeroEdizione, editore, copertina, autori,"+
          " secondaCopertina, terzaCopertina, quartaCopertina," +
          " dataPubblicazione, collana, nomeOriginale, numeroPagine, prezzo," +
          " isbn, genere, traduttore) " +
          "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
      // LOWER on both sides makes the match case-insensitive; searchArticolo supplies the
      // surrounding % wildcards.
      cercaArticoloXNomePS = conn.prepareStatement(
          "SELECT * FROM Articoli WHERE LOWER(titolo) LIKE LOWER(?)");
      // Moves one row from the old triple in the WHERE part to the new triple in the SET part;
      // every shift in moveArticolo and removeArticolo is built from this one-slot update.
      spostaArticoloPS = conn.prepareStatement(
          "UPDATE Articoli SET libreriaID = ?, scaffaleID = ?," +
          " successione = ? WHERE libreriaID = ? AND scaffaleID = ?" +
          " AND successione = ?");
      modificaArticoloPS = conn.prepareStatement(
          "UPDATE Articoli SET" +
          " coloreR = ?, coloreG = ?, coloreB = ?," +
          " ingombro = ?, altezza = ?, quantita = ?," +
          " codice = ?, titolo = ?" +
          " WHERE libreriaID = ? AND scaffaleID = ?" +
          " AND successione = ?");
      modificaLibroPS = conn.prepareStatement(
          "UPDATE Libri SET" +
          " dataAcquisto = ?, annoEdizione = ?, numeroEdizione = ?," +
          " editore = ?, copertina = ?," +
          " autori = ?, secondaCopertina = ?, terzaCopertina = ?, quartaCopertina = ?," +
          " dataPubblicazione = ?, collana = ?, nomeOriginale = ?," +
          " numeroPagine = ?, prezzo = ?, isbn = ?, genere = ?, traduttore = ?" +
          " WHERE codice = ?");
      rimuoviArticoloPS = conn.prepareStatement(
          "DELETE FROM Articoli WHERE libreriaID = ? AND scaffaleID = ?" +
          " AND successione = ?");
      rimuoviLibroPS = conn.prepareStatement(
          "DELETE FROM Libri WHERE codice = ?");
      registraUtentePS = conn.prepareStatement(
          "INSERT INTO Utenti (email, password) VALUES (?, ?)");
      cercaUtentePS = conn.prepareStatement(
          "SELECT email FROM Utenti WHERE email = ? AND password = ?");
    }
    catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
    }
  }

  public ResultSet searchArticolo(String title) {
    try {
      // Example: "rossi" becomes "%rossi%" and matches the title "I Rossi"; % or _ typed by the
      // user act as wildcards too, and on failure the message is printed whatever doDebug says and
      // null is returned.
      cercaArticoloXNomePS.setString(1, "%" + title + "%");
      return cercaArticoloXNomePS.executeQuery();
    }
    catch (SQLException sqle) {
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Stores a Utenti row with the e-mail and password; false if the insert fails.
   */
  public boolean registraUtente(String email, String password) {
    // Only email and password are filled, leaving the other Utenti columns null, and the table has
    // no unique constraint, so registering the same e-mail twice succeeds.
    try {
      registraUtentePS.setString(1, email);
      registraUtentePS.setString(2, password);
      registraUtentePS.execute();
      return true;
    } catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
      return false;
    }
  }

  /**
   * True if a Utenti row holds this e-mail with this password.
   */
  public boolean loginUtente(String email, String password) {
    try {
      cercaUtentePS.setString(1, email);
      cercaUtentePS.setString(2, password);
      ResultSet rs = cercaUtentePS.executeQuery();
      // Any matching row counts, so duplicate registrations still log in; the result set is closed
      // before returning.
      boolean found = rs.next();
      rs.close();
      return found;
    } catch (SQLException sqle) {
      if (Jbookshelf.doDebug)
        aLog = sqle.getMessage();
      return false;
    }
  }

  public void closeDB() {
    // Derby reports a successful system-wide shutdown by throwing an SQLException with SQLState
    // XJ015, so no exception, or one with another state, is logged as an abnormal shutdown.
    if (driver.equals("org.apache.derby.jdbc.EmbeddedDriver")) {
      boolean gotSQLExc = false;
      try {
        DriverManager.getConnection("jdbc:derby:;shutdown=true");
      }
      catch (SQLException se) {
        if (se.getSQLState().equals("XJ015")) {
          gotSQLExc = true;
        }
      }
      if (!gotSQLExc) {
        if (Jbookshelf.doDebug)
          aLog = "Database did not shut down normally";
      }
      else {
        if (Jbookshelf.doDebug)
          aLog = "Database shut down normally";
      }
    }
  }

  /**
   * Relies on each shelf's successione values running 0..n-1 without gaps, since counts serve as
   * the highest index; each update commits by itself under JDBC's default autocommit, so an
   * exception midway is logged and leaves a partial shift.
   */
  public void moveArticolo(int aCase1, int shelf1, int place1, int aCase2,
                           int shelf2, int place2) {
    try {
      int a = this.getCountArticoli(aCase2, shelf2);
      // Same shelf, moving toward the front or in place: open a slot at place2, then move the
      // item, which the shift pushed from place1 to place1+1, and close the gap it leaves.
      if (aCase1 == aCase2 && shelf1 == shelf2 && place1 >= place2) {
        if (a > 0) {
          // Shifting from the top down moves each row into a slot already emptied; going upward
          // would put two rows on one triple, and the next update would move both.
          for (int i = a;
               i > place2;
               i--) {
            spostaArticoloPS.setInt(1, aCase2);
            spostaArticoloPS.setInt(2, shelf2);
            spostaArticoloPS.setInt(3, i);
            spostaArticoloPS.setInt(4, aCase2);
            spostaArticoloPS.setInt(5, shelf2);
            spostaArticoloPS.setInt(6, i - 1);
            spostaArticoloPS.execute();
          }
          spostaArticoloPS.setInt(1, aCase2);
          spostaArticoloPS.setInt(2, shelf2);
          spostaArticoloPS.setInt(3, place2);
          spostaArticoloPS.setInt(4, aCase2);
          spostaArticoloPS.setInt(5, shelf2);
          spostaArticoloPS.setInt(6, place1 + 1);
          spostaArticoloPS.execute();
          // Example: A0 B1 C2 D3, moving C from 2 to 0: the shift gives A1 B2 C3 D4, C goes to 0,
          // and this loop moves D from 4 back to 3, ending C0 A1 B2 D3.
          for (int i = place1;
               i <= a;
               i++) {
            spostaArticoloPS.setInt(1, aCase2);
            spostaArticoloPS.setInt(2, shelf2);
            spostaArticoloPS.setInt(3, i);
            spostaArticoloPS.setInt(4, aCase2);
            spostaArticoloPS.setInt(5, shelf2);
            spostaArticoloPS.setInt(6, i + 1);
            spostaArticoloPS.execute();
          }
        }
      }
      else {
        if (a > 0) {
          // Items before place2 stay put; only slots place2..a-1 move up, and nothing moves when
          // place2 is at or past the end.
          if (a > place2) {
            for (int i = a;
                 i > place2;
                 i--) {
              spostaArticoloPS.setInt(1, aCase2);
              spostaArticoloPS.setInt(2, shelf2);
              spostaArticoloPS.setInt(3, i);
              spostaArticoloPS.setInt(4, aCase2);
              spostaArticoloPS.setInt(5, shelf2);
              spostaArticoloPS.setInt(6, i - 1);
              spostaArticoloPS.execute();
            }
          }
        }
        spostaArticoloPS.setInt(1, aCase2);
        spostaArticoloPS.setInt(2, shelf2);
        spostaArticoloPS.setInt(3, place2);
        spostaArticoloPS.setInt(4, aCase1);
        spostaArticoloPS.setInt(5, shelf1);
        spostaArticoloPS.setInt(6, place1);
        spostaArticoloPS.execute();

        // Example: source P0 Q1 R2, destination A0 B1, moving Q to destination slot 0: the
        // destination becomes Q0 A1 B2, the source count drops to 2, and this loop moves R from 2
        // to 1; the count is re-queried each pass but stays constant here.
        for (int i = place1 + 1;
             i <= this.getCountArticoli(aCase1, shelf1);
             i++) {
          spostaArticoloPS.setInt(1, aCase1);
          spostaArticoloPS.setInt(2, shelf1);
          spostaArticoloPS.setInt(3, i - 1);
          spostaArticoloPS.setInt(4, aCase1);
          spostaArticoloPS.setInt(5, shelf1);
          spostaArticoloPS.setInt(6, i);
          spostaArticoloPS.execute();
        }
      }

    } catch (Exception e) {
      if (Jbookshelf.doDebug) {
        aLog = e.getMessage();
        System.out.println(aLog);
      }
    }
  }

  /**
   * Rewrites colour, size, quantity, codice and title at the item's current triple; the position
   * is not changed, and true comes back even when no row matched, while any exception, including
   * one from the getters, gives false.
   */
  public boolean modificaArticolo(Articolo a) {
    try {
      modificaArticoloPS.setInt(1, a.getColore().getRed());
      modificaArticoloPS.setInt(2, a.getColore().getGreen());
      modificaArticoloPS.setInt(3, a.getColore().getBlue());
      modificaArticoloPS.setInt(4, a.getIngombro());
      modificaArticoloPS.setInt(5, a.getAltezza());
      modificaArticoloPS.setInt(6, a.getQuantita());
      modificaArticoloPS.setString(7, a.getCodice());
      modificaArticoloPS.setString(8, a.getNome());

      modificaArticoloPS.setInt(9, a.getLibreriaID());
      modificaArticoloPS.setInt(10, a.getScaffaleID());
      modificaArticoloPS.setInt(11, a.getSuccessione());

      modificaArticoloPS.execute();
      return true;
    }
    catch (Exception e) {
      if (Jbookshelf.doDebug) {
        aLog = e.getMessage();
        System.out.println(aLog);
      }
    }
    return false;
  }

  public boolean modificaLibro(Libro l) {
    try {
      // Seventeen SET values are bound first and codice last as the WHERE key, so the index ends
      // at 18; codice itself is not updated.
      int i = 1;
      modificaLibroPS.setDate(i++, l.getDataAcquisto());
      modificaLibroPS.setString(i++, l.getAnnoEdizione());
      modificaLibroPS.setString(i++, l.getNumeroEdizione());
      modificaLibroPS.setString(i++, l.getEditore());
      modificaLibroPS.setInt(i++, l.getCopertina());
      modificaLibroPS.setString(i++, l.getAutori());
      modificaLibroPS.setString(i++, l.getSecondaCopertina());
      modificaLibroPS.setString(i++, l.getTerzaCopertina());
      modificaLibroPS.setString(i++, l.getQuartaCopertina());
      modificaLibroPS.setDate(i++, l.getDataPubblicazione());
      modificaLibroPS.setString(i++, l.getCollana());
      modificaLibroPS.setString(i++, l.getNomeOriginale());
      modificaLibroPS.setInt(i++, l.getNumeroPagine());
      modificaLibroPS.setString(i++, l.getPrezzo());
      modificaLibroPS.setString(i++, l.getIsbn());
      modificaLibroPS.setString(i++, l.getGenere());
      modificaLibroPS.setString(i++, l.getTraduttore());
      modificaLibroPS.setString(i++, l.getCodice());
      modificaLibroPS.execute();
      return true;
    }
    catch (Exception e) {
      if (Jbookshelf.doDebug) {
        aLog = e.getMessage();
        System.out.println(aLog);
      }
    }
    return false;
  }

  public void removeArticolo(int aCase, int aShelf, int aPlace) {
    try {
      rimuoviArticoloPS.setInt(1, aCase);
      rimuoviArticoloPS.setInt(2, aShelf);
      rimuoviArticoloPS.setInt(3, aPlace);
      rimuoviArticoloPS.execute();

      // After the delete the count is n-1 and the highest remaining slot is also n-1, so when the
      // removed item was last nothing shifts.
      if (aPlace < this.getCountArticoli(aCase, aShelf)) {
        // Example: A0 B1 C2 D3, removing slot 1 leaves count 3; i=1 moves C to 1 and i=2 moves D
        // to 2, giving A0 C1 D2.
        for (int i = aPlace;
             i < this.getCountArticoli(aCase, aShelf);
             i++) {
          spostaArticoloPS.setInt(1, aCase);
          spostaArticoloPS.setInt(2, aShelf);
          spostaArticoloPS.setInt(3, i);
          spostaArticoloPS.setInt(4, aCase);
          spostaArticoloPS.setInt(5, aShelf);
          spostaArticoloPS.setInt(6, i + 1);
          spostaArticoloPS.execute();
        }
      }

    } catch (Exception e) {
      if (Jbookshelf.doDebug) {
        aLog = e.getMessage();
        System.out.println(aLog);
      }
    }
  }

  public void removeLibro(int aCase, int aShelf, int aPlace, String codice) {
    try {
      // removeArticolo catches its own exceptions, so the Libri row is deleted by codice even when
      // the shelf item could not be removed.
      removeArticolo(aCase, aShelf, aPlace);
      rimuoviLibroPS.setString(1, codice);
      rimuoviLibroPS.execute();
    } catch (Exception e) {
      if (Jbookshelf.doDebug) {
        aLog = e.getMessage();
        System.out.println(aLog);
      }
    }
  }
}
