/*
 * Runnable bundling three untyped values and a mode that picks one of six jobs, casting the values
 * to what that job needs. Modes 0 and 1 forward to static methods. Mode 2 sends two strings to the
 * Flutter side over a message channel. Mode 3 stores a timing snapshot in a LoadMetrics under its
 * lock. Mode 4 wraps a runnable with a completer and runs it on a delegate executor. Any other
 * mode runs a Callable that yields a Task and links its outcome to a TaskCompletionSource.
 */
package ads;

import app.plugin.util.StringDecoder;

import app.util2.AdUtils;

import io.flutter.plugin.common.BinaryMessenger;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import app.bridge.MultiDispatcher;

import app.analytics.AdEventListener;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.D8_2;
import com.inmobi.media.J8_2;
import com.inmobi.media.Pd;
import com.inmobi.media.Td;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import java.util.concurrent.Callable;

import ads.LoadMetrics;

import scheduling.TaskScheduler;

public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                D8_2.a((D8_2) this.first, (J8_2) this.second, (ViewGroup) this.third);
                return;
            case 1:
                Pd.c((String) this.first, (Map) this.second, (Td) this.third);
                return;
            case 2:
                // The message is the second and third values, in that order, as a two-element
                // list.
                String[] parts = { (String) this.second, (String) this.third };
                AdEventListener listener = (AdEventListener) this.first;
                listener.getClass();
                try {
                    BinaryMessenger client = listener.messenger;
                    String key = StringDecoder.decode("KmVBLi5sQ3QcZQIuB2kGZSpuakYLdTx0DHIRcCBBBWlgc1JuLEVOdBphNGEDYQ==",
                            "KDPkiPPu");
                    Lazy lazy = AdEventListener.lazyValue;
                    io.flutter.plugin.common.MessageCodec handler = AdEventListener.Companion.codec();

                    // A new channel is opened for each send, on the listener's messenger with the
                    // shared codec. Replies go to a MultiDispatcher, and any exception while
                    // building or sending is printed and swallowed.
                    new BasicMessageChannel(client, key, handler, null).send(CollectionsKt.listOf(parts),
                            new MultiDispatcher(18));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                LoadMetrics holder = (LoadMetrics) this.first;
                AdUtils utils = (AdUtils) this.second;
                holder.getClass();
                // The start time is taken before entering the lock, so the stored duration
                // includes any wait for the monitor. For example, start 1000 and now 1004 store 4
                // ms.
                long start = SystemClock.uptimeMillis();
                utils.getClass();
                synchronized (holder) {
                    long now = SystemClock.uptimeMillis();
                    HashMap map = new HashMap<>();
                    // Each run replaces the previous snapshot with a new one holding an empty map.
                    holder.snapshot = new LoadMetrics.Snapshot(map, now - start);
                }
                return;

            case 4:
                scheduling.DelegatingExecutor holder2 = (scheduling.DelegatingExecutor) this.first;
                TaskScheduler.Completer arg = (TaskScheduler.Completer) this.third;
                Runnable r = (Runnable) this.second;
                scheduling.TaskWrapper wrapper = new scheduling.TaskWrapper(r, arg, 0);
                
                // The task does not run on this thread; the wrapper goes to the executor held in
                // the delegate field.
                holder2.delegate.execute(wrapper);
                return;
            default:
                Callable task = (Callable) this.first;
                Executor executor = (Executor) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;

                try {
                    // If call() throws, or returns null so that continueWith fails, the exception
                    // lands in the catch and fails the source instead of escaping run().
                    Task next = (Task) task.call();
                    // When next finishes, a CompletionForwarder built with the source runs on the
                    // given executor.
                    next.continueWith(executor, new completion.CompletionForwarder(source, 15));
                } catch (Exception e2) {
                    source.setException(e2);
                }
                return;
        }
    }
}
