package app.registry;

import java.util.ArrayList;

public final class EncoderRegistry {

    public final ArrayList encoders = new ArrayList();

    /**
     * Pairs a data class with its z1.d instance; encoders holds these entries.
     */
    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final z1.d<T> encoder;

        public EncoderEntry(Class<T> cls, z1.d<T> encoder) {
            this.dataClass = cls;
            this.encoder = encoder;
        }
    }
}
