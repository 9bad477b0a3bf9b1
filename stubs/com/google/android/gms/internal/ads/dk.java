/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The client flag registry. */
public final class dk {
    public static final sj F8 = new sj(Boolean.TRUE);
    public static final sj G8 = new sj(Boolean.TRUE);
    public static final sj p1 = new sj(Boolean.TRUE);

    private dk() {
    }

    /** Loads the flags for the context; the stand-in's are fixed. */
    public static void b(Context context) {
    }
}
