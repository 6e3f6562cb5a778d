/*
 * Is an abstract name and version pair, and create returns an AutoLibraryVersion, which rejects
 * nulls.
 */
package c.c.b.m;

public abstract class LibraryVersion {
    public static LibraryVersion create(String libraryName, String version) {
        return new AutoLibraryVersion(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
