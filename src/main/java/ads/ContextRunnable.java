/*
 * Runnable holding one Context and a mode: mode 0 passes the context to De.b, and every other mode
 * passes it to Ya_2.a.
 */
package ads;

import android.content.Context;

import com.inmobi.media.De;
import com.inmobi.media.Ya_2;

public final class ContextRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public ContextRunnable(Context context, int mode) {
        this.mode= mode;
        this.context= context;
    }
    @Override
    public final void run() {
        // Any value other than 0 takes the second branch, so mode 1 and mode 5 behave alike.
        switch(this.mode){
            case 0:
                De.b(this.context);
                break;
            default:
                Ya_2.a(this.context);
        }
    }
}
