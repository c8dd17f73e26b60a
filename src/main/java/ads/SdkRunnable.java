/*
 * Runnable that makes one static no-argument call chosen by mode: 0 calls L3_2.L, and any other
 * value calls oe.b.
 */
package ads;

import com.inmobi.media.L3_2;
import com.inmobi.media.oe;

public final class SdkRunnable implements Runnable {
    public final int mode;
    public SdkRunnable(int mode) {
        this.mode= mode;
    }
    @Override
    public final void run() {
        switch(this.mode){
            case 0:
                L3_2.L();
                break;
            default:
                oe.b();
        }
    }
}
