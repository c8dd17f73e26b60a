/*
 * Runnable that makes one static no-argument call chosen by mode: 0 calls Cb.a, 1 calls s_2.d, and
 * any other value calls te.f.
 */
package ads;

import com.inmobi.media.Cb;
import com.inmobi.media.te;

public final class DispatchRunnable implements Runnable {
    public final int mode;

    public DispatchRunnable(int mode) {
        this.mode= mode;
    }

    @Override
    public final void run() {
        switch(this.mode){
            case 0:
                Cb.a();
                return;
            case 1:
                com.inmobi.media.s_2.d();
                return;
            default:
                te.f();
        }
    }
}
