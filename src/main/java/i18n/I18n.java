/*
 * setLang maps 0 to English and 1 to Italiano, sends every other id to English, and builds a new
 * table on each call.
 */
package i18n;

public abstract class I18n {

	public static I18n setLang(int langID) {
		I18n class4i18n;
		switch ( langID ) {
		case 0:  class4i18n = new English();
		break;
		case 1:  class4i18n = new Italiano();
		break;
		default: class4i18n = new English();
		}
		return class4i18n;
	}
	
	public abstract String getString(int key);
	
}
