/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** The ad view of a measurement session; it keeps the messages it was sent. */
public final class ql1 {
    public final List<String> messages = new ArrayList<>();

    public ql1 a() {
        return this;
    }
}
