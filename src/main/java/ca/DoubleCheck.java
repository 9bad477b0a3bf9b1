/*
 * Wraps a provider so that get computes its value once and returns it afterwards. The first read
 * of the volatile instance needs no lock. On a miss the lock is taken, the field is checked again
 * and the provider is called. A differing reentrant result is rejected, and the value is stored
 * before the provider is dropped.
 */
package ca;

import javax.inject.Provider;

/**
 * Caches the first value from the provider and then releases the provider. The check is repeated
 * under the lock so that the provider runs at most once across threads.
 */
public final class DoubleCheck<T> implements Provider<T> {
    /**
     * Unique sentinel meaning "not yet computed", so a null result from the provider can still be
     * cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> provider;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    // Double-checked lazy initialisation; the provider is released after the first successful call.
    @Override
    public final T get() {
        // Reading the volatile field without the lock lets every call after the first return here
        // cheaply.
        T result = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored a value after
                // the first check.
                result = (T) this.instance;
                if (result == uninitialized) {
                    // The provider runs with the lock held, so a second thread blocks rather than
                    // calling it again.
                    result = this.provider.get();
                    Object current = this.instance;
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
                    this.instance = result;
                    // Cleared only after instance holds the result, so later calls return early and never
                    // touch the null provider.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
