package viewutil;

import android.os.Bundle;

public final class BundleHolder {
  public static final m8.a_2 logger = m8.a_2.d();

  public final Bundle bundle;

  public BundleHolder() {
    this(new Bundle());
  }

  public BundleHolder(Bundle bundle) {
    // Bundle.clone is a shallow copy, so later puts on the caller's bundle do not reach this
    // holder.
    this.bundle = (Bundle) bundle.clone();
  }
}
