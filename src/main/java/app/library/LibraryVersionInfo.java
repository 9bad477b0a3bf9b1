/*
 * Subclasses supply a library's name and its version string.
 */
package app.library;

/** A library's name and version, as registered with the components. */
public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
