/*
 * Checked exception with a message and a cause, thrown by this package's reflective wrappers.
 */
package c.b.a.t.q0;

public class d_2 extends Exception {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
