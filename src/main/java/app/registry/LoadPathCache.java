/*
 * Holds Glide LoadPath lookups keyed by MultiClassKey in an ArrayMap. It also keeps a shared
 * emptyLoadPath built entirely from Object.class types with one DecodePath that has an empty
 * decoder list. pendingKey is an AtomicReference slot holding one key.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.support.ParcelAndColorUtils;

public final class LoadPathCache {
    public static final LoadPath<?, ?, ?> emptyLoadPath = new LoadPath(
            Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class,
            Object.class, Collections.emptyList(), new ParcelAndColorUtils(), null)), null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loaderCache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
}
