/* Stand-in for Firebase Crashlytics' stack trace trimming (not served here). */
package com.google.firebase.crashlytics.internal.stacktrace;

/** Middle-out stack trimming: keeps the first and the last frames, up to maxFrames in all. */
public final class MiddleOutStrategy {
    public final int maxFrames;

    public MiddleOutStrategy(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxFrames) {
            return stackTrace;
        }
        int head = maxFrames / 2;
        int tail = maxFrames - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
