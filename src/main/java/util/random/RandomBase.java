/*
 * Defines a small random-number interface with two shared instances: SECURE draws from
 * ThreadLocalRandomSource, and DEFAULT forwards each call to SECURE. When serialized, DEFAULT is
 * written as SerializedHolder, which resolves back to DEFAULT on deserialization, so a
 * deserialized reference is the same DEFAULT object.
 */
package util.random;

import java.io.Serializable;

public abstract class RandomBase {
    /**
     * DEFAULT is created before SECURE, which works because SerializedRandom reads SECURE only
     * when a method is called, not when it is constructed.
     */
    public static final SerializedRandom DEFAULT = new SerializedRandom();
    public static final RandomBase SECURE = new ThreadLocalRandomSource();

    public abstract int nextInt();

    public abstract int nextSmallInt();

    // Delegates to SECURE; serializes through SerializedHolder, which resolves back to DEFAULT.
    public static final class SerializedRandom extends RandomBase implements Serializable {
        private final Object writeReplace() {
            return SerializedHolder.INSTANCE;
        }

        @Override
        public final int nextInt() {
            return RandomBase.SECURE.nextInt();
        }

        @Override
        public final int nextSmallInt() {
            return RandomBase.SECURE.nextSmallInt();
        }

        public static final class SerializedHolder implements Serializable {
            private static final long serialVersionUID = 0L;
            public static final SerializedHolder INSTANCE = new SerializedHolder();

            private final Object readResolve() {
                return RandomBase.DEFAULT;
            }
        }
    }
}
