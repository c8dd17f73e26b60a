package app.adapters

import app.sync.Synchronizer.SynchronizedTask
import app.util.CachePathProvider
import app.util.MiscUtils
import banner.BannerBinder
import callbacks.Callback
import channel.ChannelReply
import channel.MessageChannel
import codec.CodecInfo
import codec.CodecUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.my.target.X_2
import com.my.target.z_2
import events.ListenerHub
import functional.Binder
import listeners.PendingListener
import listeners.Subscriber
import listeners.ToastListener
import persistence.MetricsStore
import player.Format
import player.PlayerListener
import playerimpl.PlaybackInfo
import playerimpl.PlayerImpl
import playerutil.ListenerSet
import sdk.BannerElement
import sdk.Element
import sdk.ElementHost

/**
 * Members that stood in DelegateWrapper's merged class but belong to library internals (Firebase
 * data-transport metrics, myTarget views, a listener hub, the Flutter path-provider channel, media3
 * codec scoring, banner binding, player looper and error events, a Play services task continuation);
 * nothing in the app calls them. Kept here, out of DelegateWrapper, as they were.
 */
class DelegateWrapperInternals(val target: Any?) :
    SynchronizedTask,
    ListenerSet.Event,
    Binder,
    MessageChannel.MessageHandler,
    CodecUtil.ScoreProvider,
    MessageChannel.Reply,
    z_2.a_2,
    X_2.b_2,
    ToastListener,
    Continuation<Any?, Any?> {

    override fun execute(): Any? {
        return (target as MetricsStore).loadMetrics()
    }

    override fun b() {
        (target as com.my.target.c_2).p()
    }

    override fun register(subscriber: Subscriber?) {
        val hub = target as ListenerHub
        synchronized(hub) {
            // While the real listener is still pending, remember the subscriber as well
            if (hub.delegate is PendingListener) {
                hub.pending.add(subscriber)
            }
            hub.delegate.register(subscriber)
        }
    }

    override fun onMessage(message: Any?, reply: ChannelReply) {
        val provider = target as CachePathProvider
        var list = ArrayList<Any?>()
        try {
            list.add(0, provider.context.cacheDir.path)
        } catch (e: Throwable) {
            list = MiscUtils.getErrorDetails(e)
        }
        reply.reply(list)
    }

    override fun getScore(info: Any?): Int {
        val codecInfo = info as CodecInfo
        val format = target as Format
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        return if ((mimeType == sampleMimeType || mimeType == CodecUtil.getAlternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        ) 1 else 0
    }

    override fun bind(element: Element?, host: ElementHost?) {
        (target as BannerBinder).bind(element as BannerElement?, host)
    }

    override fun get(): Any? {
        return (target as PlayerImpl).playbackLooper
    }

    override fun reply(result: Any?) {
        (target as Callback).invoke()
    }

    override fun invoke(listener: Any?) {
        (listener as PlayerListener).onPlayerError((target as PlaybackInfo).playbackError)
    }

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
