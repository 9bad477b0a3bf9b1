/*
 * Handles a ge callback for one key of its po0 owner. When the ge's j is set, U stores TRUE under
 * key a in the owner's map D and calls the owner's b with e(), n() and q() from its t plus true.
 * The flag read from dk.p1 decides whether this work runs synchronized on this object.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements he {
    public final po0 b;
    public final String a;

    public oo0(po0 owner, String key) {
        this.b = owner;
        this.a = key;
    }

    @Override
    public final void U(ge data) {
        sj flag = dk.p1;
        // When the flag reads true, the work runs under this object's lock and also requires the
        // owner's t to be non-null; the path below checks only j.
        if (((Boolean) i4.r_2.d.c.a(flag)).booleanValue()) {
            synchronized (this) {
                if (data.j && this.b.t != null) {
                    this.b.D.put(this.a, Boolean.TRUE);
                    po0 target = this.b;
                    target.b(target.t.e(), this.b.t.n(), this.b.t.q(), true);
                }
            }
            return;
        }
        if (data.j) {
            this.b.D.put(this.a, Boolean.TRUE);
            po0 target = this.b;
            target.b(target.t.e(), this.b.t.n(), this.b.t.q(), true);
        }
    }
}
