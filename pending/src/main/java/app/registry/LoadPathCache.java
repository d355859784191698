package app.registry;

import c2.k_2;
import c2.u_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.support.ParcelAndColorUtils;
import w2.i_2;

public final class LoadPathCache {
    /**
     * One shared instance whose classes are all Object, built once when the class loads and reused
     * by every caller.
     */
    public static final u_2<?, ?, ?> emptyLoadPath = new u_2(
            Object.class, Object.class, Object.class, Collections.singletonList(new k_2(Object.class, Object.class,
            Object.class, Collections.emptyList(), new ParcelAndColorUtils(), null)), null);
    public final p.b_2<i_2, u_2<?, ?, ?>> loaderCache = new p.b_2<>();
    public final AtomicReference<i_2> pendingKey = new AtomicReference<>();
}
