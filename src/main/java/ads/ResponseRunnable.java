/*
 * Runnable with two uses fixed by its constructors. The first sets mode 0, and run() passes the
 * owner, flag, listener and text to the static v6_2.a. The second sets mode 1: run() sends the
 * text and flag to the Flutter side over a message channel on the AdEventListener's messenger and,
 * once a reply comes back, invokes the stored Action.
 */
package ads;

import app.plugin.util.StringDecoder;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import com.inmobi.media.ec;
import com.inmobi.media.v6_2;

import java.util.List;

import app.functions.Action;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import app.analytics.AdEventListener;

import app.reply.ReplyAdapter;

public final class ResponseRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean flag;
    /**
     * Holds a v6_2 in mode 0 and an Action in mode 1. run() casts it according to the mode.
     */
    public final Object listener;
    public final String text;

    public ResponseRunnable(ec owner, boolean flag, v6_2 listener, String text) {
        this.mode = 0;
        this.owner = owner;
        this.flag = flag;
        this.listener = listener;
        this.text = text;
    }

    public ResponseRunnable(AdEventListener adEventListener, String text, boolean flag, Action action) {
        this.mode = 1;
        this.owner = adEventListener;
        this.text = text;
        this.flag = flag;
        this.listener = action;
    }

    @Override
    public final void run() {
        Object localListener = this.listener;
        String localText = this.text;
        boolean localFlag = this.flag;
        Object localOwner = this.owner;
        switch (this.mode) {
            case 0:
                v6_2.a((ec) localOwner, localFlag, (v6_2) localListener, localText);
                return;
            default:
                BinaryMessenger client = ((AdEventListener) localOwner).messenger;
                // A new channel is built on each run, named by a decoded fixed string and using
                // the shared codec from AdEventListener.
                String key = StringDecoder.decode("KGUzLlVsBnQ2ZR8uBWkOZSJuTEY9dSd0VXIxcEZBJmlibytBV0wcYSZlCVIQcxxsdA==", "0p6VzJRk");
                Lazy lazy = AdEventListener.lazyValue;
                MessageCodec handler = AdEventListener.Companion.codec();
                BasicMessageChannel builder = new BasicMessageChannel(client, key, handler, null);
                // The message puts the text first and then the boolean flag, as a two-element
                // list.
                List list = CollectionsKt.listOf(new Object[] { localText, localFlag });
                Action action = (Action) localListener;
                // The reply value is ignored. The action fires whenever any reply arrives, and not
                // at all if none does.
                builder.send(list, new ReplyAdapter(reply -> action.invoke()));
        }
    }
}
