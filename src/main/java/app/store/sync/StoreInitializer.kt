package app.store.sync

import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory

/**
 * Several no-argument initializers sharing one class; [kind] selects the one that runs on [target].
 * Kind 0 builds a store's DataStore; the other kind belongs to WorkManager internals
 * (StoreInitializerInternals) and nothing in the app builds it.
 */
class StoreInitializer(target: Any, kind: Int) : () -> Any {
    @JvmField val kind: Int = kind
    @JvmField val target: Any = target

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val model = target as PrefStore
                // The name is checked before creation because it names both the store file and the
                // shared preferences migrated into it.
                if (model.dataStoreName.isEmpty()) {
                    throw IllegalStateException("kotprefName is empty\uff0cmust set it!")
                }
                val context = DefaultContextProvider.context
                val name = model.dataStoreName
                // Existing shared preferences of the same name are migrated into the store.
                return PreferenceDataStoreFactory.create(
                    corruptionHandler = model.corruptionHandler,
                    migrations = listOf(SharedPreferencesMigration(context, name)),
                    produceFile = StoreFileFactory(model)
                )
            }
            else -> throw IllegalArgumentException("StoreInitializer kind $kind")
        }
    }
}
