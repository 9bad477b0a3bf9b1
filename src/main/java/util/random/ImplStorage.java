/*
 * The first get on each thread creates that thread's own new Random.
 */
package util.random;

import java.util.Random;

/** One Random per thread. */
public final class ImplStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
