/*
 * Runnable carrying two untyped values, a timestamp and a mode. Mode 0 passes them to the static
 * r_2.a as a z5_2, a Context and the time. Any other mode follows an EventHolder to its
 * PlayerManager, reports the output with the timestamp, and sends an event to the listeners if
 * that output is still the manager's current one.
 */
package ads;

import android.content.Context;

import player.PlayerManager;

import com.inmobi.media.z5_2;

import video.EventHolder;

import files.FileNameUtil;

public final class TimedRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final long timestamp;

    public TimedRunnable(Object first, Object second, long timestamp, int mode) {
        this.mode= mode;
        this.first = first;
        this.second = second;
        this.timestamp= timestamp;
    }

    @Override
    public final void run() {
        long time= this.timestamp;
        Object localSecond= this.second;
        Object localFirst= this.first;
        switch(this.mode){
            case 0:
                com.inmobi.media.r_2.a((z5_2) localFirst, (Context) localSecond, time);
                return;
            default:
                EventHolder holder= (EventHolder) localFirst;
                holder.getClass();
                int unused = media.MediaUtils.LEVEL;
                PlayerManager manager= holder.callback.outer;
                manager.analytics.reportOutput(time, localSecond);
                // This is a reference comparison, so the event is sent only when the reported
                // object is the very one set as current.
                if(manager.currentOutput==localSecond){
                    FileNameUtil fileName= new FileNameUtil(9);
                    manager.listeners.sendEvent(26, fileName);
                }
        }
    }
}
