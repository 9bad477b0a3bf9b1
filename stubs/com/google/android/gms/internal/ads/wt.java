/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Mediation adapter creator; the stand-in has no adapters. */
public final class wt {
}
