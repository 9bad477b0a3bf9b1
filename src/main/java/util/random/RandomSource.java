/*
 * Implements both methods on the Random that subclasses supply; nextSmallInt returns a value from
 * 0 to 99.
 */
package util.random;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random random();

    @Override
    public final int nextInt() {
        return random().nextInt();
    }

    @Override
    public final int nextSmallInt() {
        return random().nextInt(100);
    }
}
