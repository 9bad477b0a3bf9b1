/*
 * Supplies RandomSource with the object held in implStorage, cast to Random, so a non-Random value
 * there throws ClassCastException.
 */
package util.random;

import java.util.Random;

import app.runtime.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public final Random random() {
        Object obj = this.implStorage.get();
        Intrinsics.d("implStorage.get()", obj);
        return (Random) obj;
    }
}
