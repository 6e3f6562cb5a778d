/*
 * Stores an immutable name and version pair and rejects null for either one. Its equals accepts
 * any LibraryVersion whose name and version match, and hashCode mixes both fields, so equal
 * objects hash alike inside sets.
 */
package c.c.b.m;

public final class AutoLibraryVersion extends c.c.b.m.LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Checks libraryName first, so when both are null the exception names libraryName.
     */
    public AutoLibraryVersion(String libraryName, String version) {
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (!this.libraryName.equals(libraryVersion.getLibraryName()) || !this.version.equals(libraryVersion.getVersion())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses both fields that equals compares, which keeps hashCode consistent with equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
