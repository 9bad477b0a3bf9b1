package ca;

import javax.inject.Provider;

/**
 * Caches the first value from the provider and then releases the provider. The check is repeated
 * under the lock so that the provider runs at most once across threads.
 */
public final class a_2<T> implements Provider<T> {
    /**
     * Unique sentinel meaning "not yet computed", so a null result from the provider can still be
     * cached.
     */
    public static final Object c = new Object();
    public volatile Object b = c;
    public volatile Provider<T> a;

    public a_2(Provider<T> provider) {
        this.a = provider;
    }

    // Double-checked lazy initialisation; the provider is released after the first successful call.
    @Override
    public final T get() {
        T result = (T) this.b;
        Object uninitialized = c;
        if (result == uninitialized) {
            synchronized (this) {
                result = (T) this.b;
                if (result == uninitialized) {
                    result = this.a.get();
                    Object current = this.b;
                    boolean conflict = false;
                    boolean initialized = current != uninitialized;
                    // The provider can re-enter get() on the same thread, because synchronized is
                    // reentrant, and store a value first. Getting back the identical instance is
                    // accepted; a different one throws.
                    if (initialized && current != result) {
                        conflict = true;
                    }
                    if (conflict) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.b = result;
                    // Cleared only after b holds the result, so later calls return early and never
                    // touch the null provider.
                    this.a = null;
                }
            }
        }
        return result;
    }
}
