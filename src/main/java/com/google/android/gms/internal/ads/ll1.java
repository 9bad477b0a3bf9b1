/*
 * Watches a content URI through the given Handler and turns each change into a music-stream volume
 * ratio from 0 to 1. onChange computes the ratio with a() and, only when it differs from the
 * cached c, stores it and calls b(). b writes the ratio into d, fills d.c from ml1.c when it is
 * null, and calls rl1.a with "setDeviceVolume" for each element of that registry's collection b.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;

public final class ll1 extends ContentObserver {
    /**
     * Last reported ratio; it starts at 0, so the first nonzero reading is always passed on.
     */
    public float c;
    public final Context a;
    public final AudioManager b;
    public final sl1 d;

    public ll1(Handler handler, Context context, sl1 target) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService("audio");
        this.d = target;
    }

    // Music stream volume as a ratio between 0 and 1.
    public final float a() {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = this.b.getStreamVolume(3);
        int streamMaxVolume = this.b.getStreamMaxVolume(3);
        float f = 0.0f;
        // Guards the division, so a zero maximum or zero volume yields 0. For example, volume 7 of
        // 15 gives about 0.467.
        if (streamMaxVolume > 0 && streamVolume > 0) {
            f = (float) streamVolume / streamMaxVolume;
            if (f > 1.0f) {
                return 1.0f;
            }
        }
        return f;
    }

    public final void b() {
        float f = this.c;
        sl1 target = this.d;
        target.a = f;
        ml1 registry = target.c;
        // Filled in lazily on first use and kept in d for later calls.
        if (registry == null) {
            registry = ml1.c;
            target.c = registry;
        }
        // Iterates through an unmodifiable view, so the loop cannot change the registry's
        // collection.
        for (Object item : Collections.unmodifiableCollection(registry.b)) {
            fl1 session = (fl1) item;
            rl1.a(session.d.a(), "setDeviceVolume", f);
        }
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        float volume = a();
        // Repeated callbacks with an unchanged volume push nothing.
        if (volume != this.c) {
            this.c = volume;
            b();
        }
    }
}
