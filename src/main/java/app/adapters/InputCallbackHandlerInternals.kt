package app.adapters

import abt.AbtException
import android.util.Log
import android.view.View
import app.sync.Synchronizer.SynchronizedTask
import callbacks.Callback
import channel.MessageChannel
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageRegistrar
import command.Command
import components.ComponentContainer
import components.ComponentFactory
import config.ConfigClient
import config.ConfigException
import org.json.JSONException
import playerutil.Consumer
import rollouts.RolloutsRunnable
import session.SessionController
import java.util.concurrent.CountDownLatch

/**
 * Members that stood in InputCallbackHandler's merged class but belong to library internals
 * (data-transport uploader metrics, a media session command consumer, a myTarget list item click,
 * a Flutter channel reply, the Firebase Storage registrar and Remote Config activation task
 * continuations); nothing in the app calls them. Kept here, out of InputCallbackHandler, as they were.
 */
class InputCallbackHandlerInternals(
    val target: Any?,
    // Selects which body runs where one method serves several callbacks
    val type: Int,
) : SynchronizedTask,
    Consumer,
    Continuation<Any?, Any?>,
    ComponentFactory,
    MessageChannel.Reply {

    override fun execute(): Any? {
        (target as Uploader).metricsStore.resetMetrics()
        return null
    }


    override fun accept(value: Any?) {
        val command = value as Command?
        (target as SessionController.Callback).onCommand(command)
    }


    fun onItemClick(position: Int, view: View) {
        val adapter = target as com.my.target.u_2
        adapter.javaClass
        if (view.isEnabled) {
            val listener = adapter.s
            if (listener != null) {
                (listener as com.my.target.A_2.b_2).a(position)
            }
        }
    }

    override fun reply(result: Any?) {
        (target as Callback).invoke()
    }

    override fun create(container: ComponentContainer?): Any? {
        return StorageRegistrar.a(target as StorageRegistrar, container)
    }

    override fun then(task: Task<Any?>): Any? {
        when (type) {
            2 -> {
                val client = target as ConfigClient
                val activated: Boolean
                if (task.isSuccessful) {
                    val cache = client.activatedCache
                    synchronized(cache) {
                        cache.cachedTask = Tasks.forResult(null)
                    }
                    val storage = cache.storage
                    synchronized(storage) {
                        storage.context.deleteFile(storage.fileName)
                    }
                    val result = task.result as com.google.firebase.remoteconfig.internal.b_2?
                    if (result != null) {
                        val experiments = result.d
                        val experimentManager = client.abtExperiments
                        if (experimentManager != null) {
                            try {
                                experimentManager.replaceExperiments(ConfigClient.toExperimentList(experiments))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e,
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                        val publisher = client.rolloutsPublisher
                        try {
                            val state = publisher.stateFactory.createState(result)
                            for (subscriber in publisher.subscribers) {
                                publisher.executor.execute(RolloutsRunnable(0, subscriber, state))
                            }
                        } catch (e: ConfigException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e,
                            )
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    activated = true
                } else {
                    activated = false
                }
                return activated
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }
}
