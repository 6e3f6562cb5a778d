/*
 * Is a process-wide singleton holding extra LibraryVersion entries. getInstance uses
 * double-checked locking on the volatile field, so only one instance is created across threads.
 */
package c.c.b.m;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HeartBeatInfoStorage {
    public static volatile HeartBeatInfoStorage instance = null;
    public final Set<LibraryVersion> libraryVersions = new HashSet<>();

    public static HeartBeatInfoStorage getInstance() {
        if (instance == null) {
            synchronized (HeartBeatInfoStorage.class) {
                if (instance == null) {
                    instance = new HeartBeatInfoStorage();
                }
            }
        }
        return instance;
    }

    public Set<LibraryVersion> getLibraryVersions() {
        synchronized (this.libraryVersions) {
            // Returns a read-only view, not a copy, so later changes to the set show through.
            return Collections.unmodifiableSet(this.libraryVersions);
        }
    }
}
