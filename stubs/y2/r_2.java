/* Stand-in for Firebase Performance internals. */
package y2;

/** A start-up trace action. */
public interface r_2 extends Runnable {
}
