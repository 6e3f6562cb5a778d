package c.c.b.m;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {
    /**
     * A null name or version throws NullPointerException before Component.intoSet is reached.
     */
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
