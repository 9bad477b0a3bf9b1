/* Stand-in for Firebase Performance internals. */
package n8;

/** A start-up trace action. */
public interface b_2 extends Runnable {
}
