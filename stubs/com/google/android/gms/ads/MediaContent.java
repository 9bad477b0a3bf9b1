/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

/** Media of a native ad; the stand-in's ads carry none. */
public final class MediaContent {
}
