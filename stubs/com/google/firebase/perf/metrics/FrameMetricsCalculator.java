/* Stand-in for Firebase Performance internals. */
package com.google.firebase.perf.metrics;

/** Frame metrics of a screen. */
public final class FrameMetricsCalculator {
    private FrameMetricsCalculator() {
    }

    /** Frame counts: total, slow, frozen. */
    public static final class PerfFrameMetrics {
        private final int totalFrames;
        private final int slowFrames;
        private final int frozenFrames;

        public PerfFrameMetrics(int totalFrames, int slowFrames, int frozenFrames) {
            this.totalFrames = totalFrames;
            this.slowFrames = slowFrames;
            this.frozenFrames = frozenFrames;
        }

        public int getTotalFrames() {
            return totalFrames;
        }

        public int getSlowFrames() {
            return slowFrames;
        }

        public int getFrozenFrames() {
            return frozenFrames;
        }
    }
}
