/*
 * Runnable that, when run, makes one static no-argument call, O2_2.a(), and keeps no state.
 */
package ads;

import com.inmobi.media.O2_2;

public final class CleanupRunnable implements Runnable {
    @Override
    public final void run() {
        O2_2.a();
    }
}
