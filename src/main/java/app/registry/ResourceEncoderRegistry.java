/*
 * Holds Glide ResourceEncoder entries in list order and returns the first one whose data class is
 * assignable from the requested class, or null if none is. Because the search stops at the first
 * match, an entry for a supertype placed earlier wins over a more specific one placed later.
 */
package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class ResourceEncoderRegistry {

    public final ArrayList encoders = new ArrayList();

    public static final class EncoderEntry<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> dataClass;

        public EncoderEntry(Class<T> cls, ResourceEncoder<T> encoder) {
            this.dataClass = cls;
            this.encoder = encoder;
        }
    }

    public final synchronized <Z> ResourceEncoder<Z> findEncoder(Class<Z> cls) {
        EncoderEntry entry;
        int size = this.encoders.size();
        for (int i = 0; i < size; i++) {
            entry = (EncoderEntry) this.encoders.get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }
}
