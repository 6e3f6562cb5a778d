package c.c.b.m;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatInfoFactory implements ComponentFactory {
    public static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer container) {
        return HeartBeatInfoImpl.create(container);
    }
}
