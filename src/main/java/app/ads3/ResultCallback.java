/*
 * Callback that hands one boolean result back to its caller.
 */
package app.ads3;

public interface ResultCallback {
    void onResult(boolean result);
}
