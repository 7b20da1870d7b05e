/*
 * Holds the fixed version string that main appends to the window title.
 */
package main;

public class Version {
    private final static String version = "20120411";

    public static String getVersion() {
        return Version.version;
    }
}
