package trace;

import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;

/**
 * Limits the stack trace size to 1024 frames. Uses multi-tiered processing.
 */
public final class StackTraceLimiter implements StackTraceTrimmer {
  /**
   * Trimmers are tried in the given order; an empty array goes straight to the middle-out fallback
   * below.
   */
  public final StackTraceTrimmer[] processors;
  public final MiddleOutStrategy fallback;

  public StackTraceLimiter(StackTraceTrimmer... processors) {
    this.processors = processors;
    this.fallback = new MiddleOutStrategy(1024);
  }

  @Override
  public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
    // Traces of 1024 frames or fewer are returned as the same array, untouched.
    if (stackTrace.length <= 1024) {
      return stackTrace;
    }

    StackTraceTrimmer[] processors = this.processors;
    StackTraceElement[] elements = stackTrace;
    int length = processors.length;

    // Stops at the first trimmer whose result is 1024 frames or fewer.
    for (int i = 0; i < length && elements.length > 1024; ++i) {
      StackTraceTrimmer trimmer = processors[i];
      elements = trimmer.trimStackTrace(stackTrace);
    }

    // If no trimmer got under the limit, the last result is trimmed middle-out.
    return elements.length > 1024 ? fallback.getTrimmedStackTrace(elements) : elements;
  }
}
