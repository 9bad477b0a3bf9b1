/*
 * Implementations get the whole trace array and return the array to keep.
 */
package trace;

/** Shortens a stack trace. */
public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
