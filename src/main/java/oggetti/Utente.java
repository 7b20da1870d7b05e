/*
 * Holds a user's email, name, city and nation, plus a DBManager reference.
 */
package oggetti;

import dati.DBManager;

public class Utente {
	
	private String email;
	private String nome;
	private String citta;
	private String nazione;
	
	/**
	 * Manager
	 */
	private DBManager manager;
	
}
