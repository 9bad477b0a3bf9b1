/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Sends a measurement message to a session's ad view. */
public final class rl1 {
    private rl1() {
    }

    public static void a(ql1 view, String method, Object... args) {
        StringBuilder message = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            message.append(i == 0 ? "" : ",").append(args[i]);
        }
        view.messages.add(message.append(')').toString());
    }
}
