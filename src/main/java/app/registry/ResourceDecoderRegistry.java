package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class ResourceDecoderRegistry {

    public final ArrayList decoders = new ArrayList();

    public static final class DecoderEntry<T> {
        public final ResourceEncoder<T> decoder;
        public final Class<T> dataClass;

        public DecoderEntry(Class<T> cls, ResourceEncoder<T> decoder) {
            this.dataClass = cls;
            this.decoder = decoder;
        }
    }

    /**
     * The first match in list order wins, so earlier entries take precedence for a class. Returns
     * null when no entry accepts cls.
     */
    public final synchronized <Z> ResourceEncoder<Z> findDecoder(Class<Z> cls) {
        DecoderEntry decoderEntry;
        int size = this.decoders.size();
        for (int i = 0; i < size; i++) {
            decoderEntry = (DecoderEntry) this.decoders.get(i);
            if (decoderEntry.dataClass.isAssignableFrom(cls)) {
                return decoderEntry.decoder;
            }
        }
        return null;
    }
}
