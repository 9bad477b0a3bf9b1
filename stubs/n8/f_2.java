/* Stand-in for Firebase Performance internals. */
package n8;

/** Frame counts of a screen: total, slow, frozen. */
public final class f_2 {
    public final int a;
    public final int b;
    public final int c;

    public f_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
