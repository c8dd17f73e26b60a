package app.adapters

import android.content.Context
import android.net.Uri
import android.view.Display
import android.view.View
import android.view.ViewGroup
import app.plugin.util.StringDecoder
import app.sync.Synchronizer.SynchronizedTask
import app.util.CachePathProvider
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity
import channel.ChannelReply
import channel.MessageChannel
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.my.target.X_2
import com.my.target.k0_2
import com.my.target.s0_2
import com.my.target.v_2
import com.my.target.z_2
import components.ComponentContainer
import components.ComponentFactory
import components.QualifiedType
import database.DatabaseProvider
import extractor.SampleTable
import extractor.Seeker
import functional.Binder
import functional.Mapper
import importing.ImportCallback
import logging.AdLog
import media.MediaBinder
import mepanels.ProfileKey
import mepanels.ProfilePanel
import models.Item
import models.ItemSource
import panelhost.PanelHost
import panels.Panel
import panels.PanelKey
import player.FlagSet
import player.PlayerListener
import playerimpl.PlaybackInfo
import playerimpl.PlayerCore
import playerutil.ListenerSet
import playerutil.MediaLog
import playerutil.Util
import sdk.Element
import sdk.ElementHost
import sdk.MediaElement
import sdk.VisibilityTracker
import userconfig.helper.UserConfigHelper
import video.FrameReleaseHelper

/**
 * Members that stood in MultiDelegate's merged class but belong to library internals (a data-transport
 * scheduler, Firebase Storage and Remote Config, myTarget viewability and views, media3 player events,
 * sample tables and frame release, the Flutter path-provider channel, a component registrar) or to
 * another version's screens (a script import result for ScriptFrag, a profile panel for MeActivity,
 * which this version's screens do not register); nothing in the app calls them. Kept here, out of
 * MultiDelegate, as they were.
 */
class MultiDelegateInternals(
    val target: Any?,
    // Selects which body runs where one method serves several callbacks
    val type: Int,
) : SynchronizedTask,
    Mapper,
    ComponentFactory,
    SuccessContinuation<Any?, Any?>,
    Binder,
    ListenerSet.Event,
    ListenerSet.IterationFinishedEvent,
    com.google.firebase.storage.s_2.a_2,
    MessageChannel.MessageHandler,
    MessageChannel.Reply,
    v_2.a_2,
    VisibilityTracker.Listener,
    z_2.a_2,
    com.my.target.a_2.b_2,
    androidx.activity.result.ActivityResultCallback<Any?>,
    Seeker.PositionMapper,
    X_2.b_2,
    PanelHost.Factory {

    override fun execute(): Any? {
        val initializer = target as SchedulerInitializer
        for (context in initializer.eventStore.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun a(listener: Any?, snapshot: Any?) {
        val failureListener = listener as OnFailureListener
        val taskSnapshot = snapshot as com.google.firebase.storage.q_2.a_2
        val task = target as com.google.firebase.storage.q_2
        com.google.firebase.storage.r_2.c.a(task)
        failureListener.onFailure(taskSnapshot.a())
    }

    override fun a(visible: Boolean) {
        when (type) {
            14 -> {
                val tracker = target as com.my.target.k_2
                val helpViewRef = tracker.i
                val helpView: v_2?
                if (helpViewRef == null) {
                    helpView = null
                } else {
                    helpView = helpViewRef.get() as v_2?
                }
                if (helpView == null) {
                    AdLog.debug("ViewabilityTracker", "help view is null")
                    tracker.i = null
                } else {
                    val parent = helpView.parent
                    val rootViewRef = tracker.h
                    val rootView: View?
                    if (rootViewRef == null) {
                        rootView = null
                    } else {
                        rootView = rootViewRef.get() as View?
                    }
                    if (parent != null && parent === rootView) {
                        AdLog.debug("ViewabilityTracker", "onViewVisibilityChanged = $visible")
                        val check = tracker.e
                        val scheduler = tracker.b
                        if (visible) {
                            tracker.c()
                            if (tracker.f) {
                                scheduler.addTask(check)
                            }
                        } else {
                            scheduler.removeTask(check)
                            tracker.b(false, 0.0f, rootView)
                        }
                    } else {
                        AdLog.debug(
                            "ViewabilityTracker",
                            "onStateChanged viewParent is null or not equals to rootView",
                        )
                        helpView.setStateChangedListener(null)
                        tracker.i.clear()
                        tracker.i = null
                    }
                }
            }
            else -> {
                val adView = target as s0_2
                if (visible) {
                    adView.g.a.javaClass
                } else {
                    adView.javaClass
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        val item = value as Item?
        (target as ItemSource).javaClass
        return item
    }

    override fun toIndex(timeUs: Long): Long {
        val table = target as SampleTable
        return Util.constrainValue(timeUs * table.sampleRate / 1000000L, 0L, table.sampleCount - 1L)
    }

    override fun b() {
        val controller = (target as k0_2.d_2).`this$0`
        val closeableView: View? = controller.n
        if (closeableView != null && controller.i != null) {
            if (closeableView.parent != null) {
                (controller.n.parent as ViewGroup).removeView(controller.n)
                controller.n.removeAllViews()
                controller.n.setOnCloseListener(null)
                controller.n = null
                controller.f(controller.i)
                controller.j("default")
            }
            val closeListener = controller.k
            if (closeListener != null) {
                val stateListener = closeListener.a.l
                if (stateListener != null) {
                    val owner = stateListener.a
                    val state = owner.c
                    state.f = false
                    if (state.a()) {
                        owner.f()
                    }
                }
            }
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

    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        if (uri == null) {
            StringDecoder.decode("", "")
        } else {
            val fragment = target as ScriptFrag
            val applicationContext = fragment.requireActivity().applicationContext
            UserConfigHelper.importConfig(applicationContext, uri, ImportCallback(fragment, 10))
        }
    }


    override fun bind(element: Element?, host: ElementHost?) {
        (target as MediaBinder).bind(element as MediaElement?, host)
    }

    override fun createPanel(key: PanelKey?): Panel? {
        return if (key is ProfileKey) ProfilePanel(target as MeActivity) else null
    }

    override fun get(): Any? {
        return DatabaseProvider(target as Context)
    }

    override fun reply(result: Any?) {
        (target as callbacks.Callback).invoke()
    }

    override fun invoke(listener: Any?, flags: FlagSet?) {
        val playerListener = listener as PlayerListener
        (target as PlayerCore).javaClass
        playerListener.javaClass
    }

    override fun invoke(listener: Any?) {
        val currentType = type
        val playerListener = listener as PlayerListener
        when (currentType) {
            5 -> playerListener.onTracksChanged((target as PlaybackInfo).trackSelectorResult.tracks)
            else -> playerListener.onPlaylistMetadataChanged(
                (target as PlayerCore.ComponentListener).`this$0`.playlistMetadata,
            )
        }
    }

    fun updateRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun create(container: ComponentContainer?): Any? {
        return RemoteConfigRegistrar.a(target as QualifiedType?, container)
    }

    override fun then(result: Any?): Task<Any?> {
        val container = result as com.google.firebase.remoteconfig.internal.b_2?
        return Tasks.forResult<Any?>(target as com.google.firebase.remoteconfig.internal.c_2.a_2?)
    }
}
