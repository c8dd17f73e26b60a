/*
 * Runs the worker's sync through SyncWorkCoroutine on the IO dispatcher, then returns silently if
 * the caller's scope was cancelled in the meantime. Code 1 logs a success event labelled with the
 * login provider and app version, followed by more log and analytics events. Code 2 logs a failure
 * event with the result message and passes that message to the current sync callback. Other codes
 * do nothing.
 */
package cloud.dalvetec

import android.content.Context
import app.util2.AdUtils
import analytics.AnalyticsHolder
import app.auth.LoginProvider
import app.auth.SyncPreferences
import app.callback.SyncCallbacks
import app.engage.EventLogger
import app.locale.LocaleUtils
import app.log.Logger
import app.plugin.util.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class SyncUserDataCoroutine(private val context: Context, private val worker: SyncWorker) {

    suspend fun run(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            SyncWorkCoroutine(worker).run()
        }
        // Check if cancelled
        if (!scope.isActive) return
        val callback = SyncCallbacks.current
        when (result.code) {
            1 -> {
                val sb = StringBuilder()
                // A null preference becomes "", which valueOf rejects like any unknown name, so
                // both cases fall back to GOOGLE.
                val type = try {
                    val loginPlatformType = SyncPreferences.getPreferences()
                        .getString("login_platform_type", "GOOGLE")
                    LoginProvider.valueOf(loginPlatformType ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    LoginProvider.GOOGLE
                }
                // Example: the stored value "GOOGLE" and versionCode 42 give "GOOGLE->42". If no
                // package info is returned, the label is "GOOGLE->-1".
                sb.append(type).append("->")
                val packageInfo = AdUtils.getPackageInfoOrNull(context, context.packageName)
                sb.append(packageInfo?.versionCode ?: -1)
                EventLogger.logEvent(
                    LocaleUtils.appContext,
                    "account_sync_success",
                    sb.toString()
                )
                Logger.log(StringDecoder.decode("PXlZY2hzQ2MLZQNz", "uUJ1KP6U"))
                AnalyticsHolder.instance.logEvent(StringDecoder.decode("PXlZYxdkV3QJXxV2Em50", "OPXB28dW"))
                AnalyticsHolder.instance.logEvent(StringDecoder.decode("P3krY2xkEnQjXw5vGHAFZTllZA==", "eC0IgQny"))
                // Wrapped so that a failure in this last event is printed instead of being thrown
                // out of run.
                try {
                    EventLogger.logEvent(
                        LocaleUtils.appContext,
                        StringDecoder.decode("P3krY2xjH2khazJzAGMKZT5z", "uE1amoXc"),
                        ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                EventLogger.logEvent(
                    LocaleUtils.appContext,
                    "account_sync_fail",
                    result.message.toString()
                )
                // The message may be null, in which case the event above records the text "null".
                callback.onSyncFailed(SyncFailure(result.message))
            }
        }
    }
}
