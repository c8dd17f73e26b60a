/*
 * Runnable whose mode picks one of three calls, each fed the same three untyped fields cast to the
 * types that branch expects. Modes 0 and 1 pass them to static methods. Any other mode treats the
 * first as an EventHolder, follows it to its PlayerManager, and reports the second and third
 * values as a media format and player stats.
 */
package ads;

import android.content.Context;

import player.PlayerStats;
import player.PlayerManager;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.ec;
import com.inmobi.media.m6_2;
import com.inmobi.media.pf;

import video.EventHolder;

public final class ConfigApplyRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    /**
     * In the default mode this holds the PlayerStats passed to reportFormat. A value of the wrong
     * type for the mode fails with ClassCastException only at run time.
     */
    public final Object context;

    public ConfigApplyRunnable(Object first, Object second, Object context, int mode) {
        this.mode= mode;
        this.first = first;
        this.second = second;
        this.context= context;
    }

    @Override
    public final void run() {
        Object localContext= this.context;
        Object localSecond= this.second;
        Object localFirst= this.first;
        switch(this.mode){
            case 0:
                m6_2.a((m6_2) localFirst, (ec) localSecond, (Context) localContext);
                return;
            case 1:
                pf.a((AdConfig.WebAssetCacheConfig) localFirst, (pf) localSecond, (Context) localContext);
                return;
            default:
                EventHolder holder= (EventHolder) localFirst;
                // getClass() throws NullPointerException here if the holder is null, before
                // anything is reported.
                holder.getClass();
                int unused = media.MediaUtils.LEVEL;
                PlayerManager manager= holder.callback.outer;
                manager.getClass();
                manager.analytics.reportFormat((model.MediaFormat) localSecond, (PlayerStats) localContext);
        }
    }
}
