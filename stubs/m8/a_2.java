/* Stand-in for Firebase Performance internals. */
package m8;

import android.util.Log;

/** Firebase Performance's logger. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 d() {
        return INSTANCE;
    }

    public void a() {
        Log.d("FirebasePerformance", "trace metrics written");
    }
}
