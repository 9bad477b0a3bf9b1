package util.random;

import java.util.Random;

import app.runtime.h_2;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public final Random random() {
        // The cast throws ClassCastException if implStorage holds anything other than a Random.
        Object obj = this.implStorage.get();
        h_2.d("implStorage.get()", obj);
        return (Random) obj;
    }
}
