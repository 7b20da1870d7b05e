/*
 * Holds an int starting at zero and adds it to given values.
 */
package dati;

public class SQLCommander {

    private int x;

    public SQLCommander() {
        x = 0;
    }

    public int sampleMethod(int y) {
        return x + y;
    }
}
