package c.c.b.m;

import c.c.b.f.e;
import c.c.b.f.g;

public final class HeartBeatInfoFactory implements g {
    public static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

    public static g getInstance() {
        return INSTANCE;
    }

    @Override // c.c.b.f.g
    public Object a(e container) {
        return HeartBeatInfoImpl.create(container);
    }
}
