/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Listener of ad events. */
public interface he {
    void U(ge data);
}
