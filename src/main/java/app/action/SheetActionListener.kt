package app.action

import android.view.View
import app.dialog.AccountSheet
import autoclicker.clicker.clickerapp.autoclickerforgames.data.sync.AppSyncWorker
import cloud.dalvetec.SyncUserDataCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The account sheet's buttons (picked by [kind]); 5 "sync now" backs the user's data up through [AppSyncWorker]. */
class SheetActionListener(private val sheet: AccountSheet, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = sheet.context.applicationContext
        GlobalScope.launch { SyncUserDataCoroutine(context, AppSyncWorker()).run(this) }
    }
}
