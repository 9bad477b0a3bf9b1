/* Stand-in for Firebase Performance internals. */
package n8;

/** A start-up trace action. */
public interface a_2 extends Runnable {
}
