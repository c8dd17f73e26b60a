/*
 * Runnable that, when run, makes one static no-argument call, x2_2.a(), and keeps no state.
 */
package ads;

import com.inmobi.media.x2_2;

public final class CacheRunnable implements Runnable {
    @Override
    public final void run() {
        x2_2.a();
    }
}
