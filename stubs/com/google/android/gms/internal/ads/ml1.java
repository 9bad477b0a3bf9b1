/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;

/** Registry of the live measurement sessions. */
public final class ml1 {
    public static final ml1 c = new ml1();
    public final Collection<fl1> b = new ArrayList<>();
}
