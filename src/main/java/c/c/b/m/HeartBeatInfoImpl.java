/*
 * Builds a user-agent string from the LibraryVersion set registered in the component container,
 * computed once in the constructor. getUserAgent appends the versions held in the shared
 * HeartBeatInfoStorage on every call. getComponent declares the set dependency and the factory
 * that leads back to create.
 */
package c.c.b.m;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    public final String userAgent;
    public final HeartBeatInfoStorage storage;

    public HeartBeatInfoImpl(Set<LibraryVersion> libraryVersions, HeartBeatInfoStorage storage) {
        this.userAgent = buildUserAgent(libraryVersions);
        this.storage = storage;
    }

    public static HeartBeatInfo create(ComponentContainer container) {
        return new HeartBeatInfoImpl(container.setOf(LibraryVersion.class), HeartBeatInfoStorage.getInstance());
    }

    /**
     * Joins entries as name/version separated by single spaces, in set iteration order; for
     * example, {a 1.0, b 2.0} gives "a/1.0 b/2.0", and an empty set gives "".
     */
    public static String buildUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<HeartBeatInfo> getComponent() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(HeartBeatInfoFactory.getInstance());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // Returns only the base string when storage is empty, so no trailing space is added.
        if (this.storage.getLibraryVersions().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + " " + buildUserAgent(this.storage.getLibraryVersions());
    }
}
