package app.store.sync

import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Produces the file that backs the preferences store of [model].
 */
class StoreFileFactory(model: PrefStore) : () -> File {
    @JvmField val model: PrefStore = model

    override fun invoke(): File {
        val model = this.model
        val context = DefaultContextProvider.context
        // The name must stay the one used for the migration.
        return context.preferencesDataStoreFile(model.dataStoreName)
    }
}
