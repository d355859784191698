/*
 * Groups ResourceDecoder entries into named buckets: keys holds the bucket names in first-seen
 * order and entriesByKey holds each bucket's entries. getEntries creates a bucket the first time
 * it is asked for and returns the live list for callers to fill. getTranscodeClasses walks the
 * buckets in key order and collects the distinct output classes. Both methods synchronize on the
 * registry instance.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ResourceDecoderRegistry {

    public final ArrayList keys = new ArrayList();
    public final HashMap entriesByKey = new HashMap();

    public static final class DecoderEntry<T, R> {
        public final Class<T> resourceClass;
        public final Class<R> transcodedClass;
        public final ResourceDecoder<T, R> decoder;

        public DecoderEntry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> decoder) {
            this.resourceClass = cls;
            this.transcodedClass = cls2;
            this.decoder = decoder;
        }
    }

    /**
     * An entry matches when its resourceClass accepts the given class and its output is a subtype
     * of transcodeClass. For example, asking with Object.class as transcodeClass returns every
     * matching output once, in key order and then entry order; contains drops duplicates.
     */
    public final synchronized ArrayList getTranscodeClasses(Class<?> resourceClass, Class<?> transcodeClass) {
        ArrayList transcodeClasses = new ArrayList();

        for (String key : (ArrayList<String>) this.keys) {
            List entries = (List) this.entriesByKey.get(key);
            if (entries != null) {
                for (DecoderEntry entry : (List<DecoderEntry>) entries) {
                    if (entry.resourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.transcodedClass) && !transcodeClasses.contains(entry.transcodedClass)) {
                        transcodeClasses.add(entry.transcodedClass);
                    }
                }
            }
        }

        return transcodeClasses;
    }

    /**
     * Returns the stored list itself, so anything the caller adds goes straight into the registry.
     */
    public final synchronized List<DecoderEntry<?, ?>> getEntries(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }

        List<DecoderEntry<?, ?>> entries = (List<DecoderEntry<?, ?>>) this.entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entriesByKey.put(key, entries);
        }

        return entries;
    }
}
