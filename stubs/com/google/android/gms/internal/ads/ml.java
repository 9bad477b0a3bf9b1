/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Flag values read before the client flags: background init, queued init, queued app-open load. */
public final class ml {
    public static final ml a = new ml(Boolean.FALSE);
    public static final ml b = new ml(Boolean.FALSE);
    public static final ml d = new ml(Boolean.TRUE);

    private final Object value;

    private ml(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
