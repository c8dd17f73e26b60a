/*
 * Runnable whose run() only calls the static L3_2.N() and keeps no state.
 */
package ads;

import com.inmobi.media.L3_2;

public final class InitRunnable implements Runnable {
    @Override
    public final void run() {
        L3_2.N();
    }
}
