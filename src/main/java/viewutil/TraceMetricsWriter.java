package viewutil;

import com.google.firebase.perf.metrics.Trace;

public final class TraceMetricsWriter {
  public static final m8.a_2 logger = m8.a_2.d();

  /**
   * Each count is written only when above zero, so a zero or negative count leaves that metric
   * unset.
   */
  public static void putFrameCounts(Trace trace, n8.f_2 counts) {
    int count = counts.a;
    if (count > 0) {
      trace.putMetric("_fr_tot", count);
    }

    count = counts.b;
    if (count > 0) {
      trace.putMetric("_fr_slo", count);
    }

    count = counts.c;
    if (count > 0) {
      trace.putMetric("_fr_fzn", count);
    }

    String name = trace.d;
    logger.a();
  }
}
