package app.store.sync

import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import tasks.TaskRunnable
import workers.WorkerHost

/**
 * Several no-argument initializers sharing one class; [kind] selects the one that runs on [target].
 */
class StoreInitializer(target: Any, kind: Int) : () -> Any {
    @JvmField val kind: Int = kind
    @JvmField val target: Any = target

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val model = target as KotStoreModel
                // The name is checked before creation because it names both the store file and the
                // shared preferences migrated into it.
                if (model.kotprefName.isEmpty()) {
                    throw IllegalStateException("kotprefName is empty\uff0cmust set it!")
                }
                // !! throws if no application context is available yet.
                val context = model.contextProvider.getApplicationContext()!!
                val name = model.kotprefName
                // Existing shared preferences of the same name are migrated into the store.
                return PreferenceDataStoreFactory.create(
                    corruptionHandler = model.corruptionHandler,
                    migrations = listOf(SharedPreferencesMigration(context, name)),
                    produceFile = StoreFileFactory(model)
                )
            }
            else -> {
                val host = target as WorkerHost
                // Any other kind only schedules a task on the host's executor and returns Unit
                // without waiting for it.
                host.executor.execute(TaskRunnable(host, 21))
                return Unit
            }
        }
    }
}
