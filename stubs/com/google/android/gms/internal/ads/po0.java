/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** An ad's event reporter: the keys seen and the reports made. */
public class po0 {
    public final Map<String, Boolean> D = new HashMap<>();
    public qo0 t;
    public int reports;

    public void b(Object a, Object b, Object c, boolean d) {
        reports++;
    }
}
