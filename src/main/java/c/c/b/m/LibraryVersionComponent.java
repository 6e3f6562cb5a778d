package c.c.b.m;

import c.c.b.f.d_2;

public class LibraryVersionComponent {
    /**
     * A null name or version throws NullPointerException before d_2.a is reached.
     */
    public static d_2<?> create(String libraryName, String version) {
        return d_2.a(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
