/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; the stand-in never opens it. */
public class AdActivity extends Activity {
}
