package debugui

import androidx.lifecycle.ViewModel
import com.ixdemex.clickerapp.database.room.NewClickDatabase

/** View model of the debug screen: [reset] empties the app's database of scripts and targets. */
class Item : ViewModel() {
    var database: NewClickDatabase? = null

    fun reset() {
        database?.clearAllTables()
    }
}
