/*
 * Holds only a zero field, so sampleMethod returns its argument unchanged.
 */
package oggetti;

public class Editore {
    private int x=0;
    public int sampleMethod(int y){
        return x+y;
    }
}
