package app.store.sync

import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Produces the file that backs the preferences store of [model].
 */
class StoreFileFactory(model: KotStoreModel) : () -> File {
    @JvmField val model: KotStoreModel = model

    override fun invoke(): File {
        val model = this.model
        // !! throws if no application context is available yet.
        val context = model.contextProvider.getApplicationContext()!!
        // The name must stay the one used for the migration.
        return context.preferencesDataStoreFile(model.kotprefName)
    }
}
