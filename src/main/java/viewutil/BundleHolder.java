/*
 * Holds an Android Bundle as a clone of the one passed in, so later puts or removes on the
 * caller's bundle do not show up here.
 */
package viewutil;

import android.os.Bundle;

import com.google.firebase.perf.logging.AndroidLogger;

public final class BundleHolder {
  public static final AndroidLogger logger = AndroidLogger.getInstance();

  public final Bundle bundle;

  public BundleHolder() {
    this(new Bundle());
  }

  public BundleHolder(Bundle bundle) {
    this.bundle = (Bundle) bundle.clone();
  }
}
