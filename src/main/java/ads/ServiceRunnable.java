/*
 * Runnable that makes one static no-argument call chosen by mode: 0 calls L3_2.P, and any other
 * value calls InMobiUnifiedIdService.a.
 */
package ads;

import com.inmobi.media.L3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class ServiceRunnable implements Runnable {
    public final int mode;
    public ServiceRunnable(int mode) {
        this.mode= mode;
    }
    @Override
    public final void run() {
        switch(this.mode){
            case 0:
                L3_2.P();
                break;
            default:
                InMobiUnifiedIdService.a();
        }
    }
}
