/*
 * Is the stateless singleton factory that the Firebase component container calls to build
 * HeartBeatInfo. It delegates to HeartBeatInfoImpl.create, which gathers the registered
 * LibraryVersion set.
 */
package c.c.b.m;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatInfoFactory implements ComponentFactory<HeartBeatInfo> {
    public static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

    public static ComponentFactory<HeartBeatInfo> getInstance() {
        return INSTANCE;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public HeartBeatInfo create(ComponentContainer container) {
        return HeartBeatInfoImpl.create(container);
    }
}
