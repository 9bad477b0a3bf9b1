/*
 * Copies frame counts into a Firebase Performance trace as custom metrics. Total, slow and frozen
 * frames each get their own key, and only when above zero, so a zero count adds no metric.
 */
package viewutil;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.FrameMetricsCalculator.PerfFrameMetrics;
import com.google.firebase.perf.metrics.Trace;

public final class TraceMetricsWriter {
  public static final AndroidLogger logger = AndroidLogger.getInstance();

  public static void putFrameCounts(Trace trace, PerfFrameMetrics counts) {
    int count = counts.getTotalFrames();
    if (count > 0) {
      trace.putMetric("_fr_tot", count);
    }

    count = counts.getSlowFrames();
    if (count > 0) {
      trace.putMetric("_fr_slo", count);
    }

    count = counts.getFrozenFrames();
    if (count > 0) {
      trace.putMetric("_fr_fzn", count);
    }

    String name = trace.getName();
    // The trace name is logged at debug level after the metrics are set.
    logger.debug(name);
  }
}
