package app.ads

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.viewModelScope
import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.ensureActive as ensureJobActive
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.action.model.ActionEntity
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzafq
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.android.gms.internal.firebase_auth_api.zzagq
import com.google.android.gms.measurement.internal.zzab
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import com.obrobex.admob.AdmobAdTypes

import extras.ExtraAdTypes

import formats.NetworkAdTypes

import inventory.InAdTypes

import app.locale2.ItemKey
import app.locale2.Languages

import adlayout.AdLayoutParams

import model.AdRequest2


import org.json.JSONArray

import app.ads3.AppAdProvider

import placement.PlacementRules

import config.AdConfig2

import app.plugin.util.StringDecoder
import rules.MediationHelper


import tasks.AdHelpers

import units.AdUnitConfig

import java.util.Locale
import java.util.Objects

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

class MiscHelpers : androidx.media3.extractor.ExtractorOutput, Continuation<Any?, Any?> {

    companion object {
        /** A message a screen left for the next one to show (the remove-ads screen's thanks). */
        @JvmField
        var pendingMessage: events.MessageEvent? = null

        @JvmField
        var measurementLogger: zzab? = null

        @JvmField
        var settingsStore: Any? = null  // Crashlytics' session.SettingsStore (not in the build yet)

        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (d.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (d > Int.MAX_VALUE.toDouble()) {
                Int.MAX_VALUE
            } else if (d < Int.MIN_VALUE.toDouble()) {
                Int.MIN_VALUE
            } else {
                Math.round(d).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(f)
        }

        @JvmStatic
        fun setImageFromResource(imageView: ImageView, resId: Int) {
            val d = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.context, resId)
            if (d != null) { d.setAutoMirrored(true) }
            imageView.setImageDrawable(d)
        }

        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        @JvmStatic
        fun runSuspending(
            p: suspend kotlinx.coroutines.AbstractCoroutine<Any?>.() -> Any?,
            r: kotlinx.coroutines.AbstractCoroutine<Any?>,
            c: kotlinx.coroutines.AbstractCoroutine<Any?>
        ) {
            try {
                val continuation = p.createCoroutineUnintercepted(r, c).intercepted()
                continuation.resumeWith(Result.success(Unit))
            } catch (th: Throwable) {
                c.resumeWith(Result.failure(th))
                throw th
            }
        }

        @JvmStatic
        fun mapSwipeGestures(gestures: ArrayList<ActionEntity>): List<NewActionEntity> {
            val result = gestures.map { gesture ->
                NewActionEntity(
                    id = gesture.id,
                    scenarioId = gesture.scenarioId,
                    priority = gesture.priority,
                    type = gesture.type,
                    gapNext = gesture.gapNext,
                    x = gesture.x,
                    y = gesture.y,
                    fromX = gesture.fromX,
                    fromY = gesture.fromY,
                    toX = gesture.toX,
                    toY = gesture.toY,
                    swipeDuration = gesture.swipeDuration
                )
            }
            return result.toList()
        }

        @JvmStatic
        fun convertAuthProviders(
            providers: List<zzafq>?
        ): ArrayList<MultiFactorInfo> {
            if (providers != null && !providers.isEmpty()) {
                val result = arrayListOf<MultiFactorInfo>()
                for (provider in providers) {
                    val converted = toAuthProvider(provider)
                    if (converted != null) {
                        result.add(converted)
                    }
                }
                return result
            }
            return arrayListOf<MultiFactorInfo>()
        }

        @JvmStatic
        fun toAuthProvider(provider: zzafq?): MultiFactorInfo? {
            if (provider == null) {
                return null
            }
            if (!TextUtils.isEmpty(provider.zze())) {
                val phoneNumber = provider.zze()
                Preconditions.checkNotEmpty(phoneNumber)
                return PhoneMultiFactorInfo(provider.zza(), provider.zzd(), provider.zzc(), phoneNumber)
            }
            if (provider.zzb() == null) {
                return null
            }
            val totpInfo: zzagq = provider.zzb()
            Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
            return TotpMultiFactorInfo(provider.zza(), provider.zzd(), provider.zzc(), totpInfo)
        }

        @JvmStatic
        fun createEmptyState(): kotlinx.coroutines.CompletableJob {
            return kotlinx.coroutines.Job(null)
        }

        @JvmStatic
        fun logFine(task: okhttp3.internal.concurrent.Task, queue: okhttp3.internal.concurrent.TaskQueue, message: String) {
            okhttp3.internal.concurrent.TaskRunner.logger.fine(queue.toString() + " " + String.format("%-22s", message) + ": " + task.name)
        }

        @JvmStatic
        fun addCategoryTask(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
            val task = when {
                provider == StringDecoder.decode("", "") -> AdHelpers.create(NetworkAdTypes.BANNER, StringDecoder.decode("", ""), resources)
                provider == StringDecoder.decode("", "") -> AdHelpers.create(NetworkAdTypes.SECOND_BANNER, StringDecoder.decode("", ""), resources)
                provider == StringDecoder.decode("", "") -> AdHelpers.create(NetworkAdTypes.THIRD_BANNER, StringDecoder.decode("", ""), resources)
                provider.startsWith(StringDecoder.decode("", "")) -> AdHelpers.create(NetworkAdTypes.BANNER, provider, resources)
                provider.startsWith(StringDecoder.decode("", "")) -> AdHelpers.create(NetworkAdTypes.THIRD_BANNER, provider, resources)
                provider.startsWith(StringDecoder.decode("", "")) -> AdHelpers.create(NetworkAdTypes.SECOND_BANNER, provider, resources)
                else -> null
            }
            if (task != null) {
                tasks.add(task)
            }
        }

        @JvmStatic
        fun addInterstitialTask(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
            val task = when {
                provider == "in-b" -> AdHelpers.create(InAdTypes.BANNER, "r", resources)
                provider == "in-n" -> AdHelpers.create(InAdTypes.NATIVE_BANNER, "r", resources)
                provider.startsWith("in_m-nb-") -> AdHelpers.create(InAdTypes.NATIVE_BANNER, provider, resources)
                provider.startsWith("in_m-b-") -> AdHelpers.create(
                    InAdTypes.BANNER, provider, resources
                )
                else -> null
            }
            if (task != null) {
                tasks.add(task)
            }
        }

        @JvmStatic
        fun addBannerTask(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
            val task = when {
                provider == StringDecoder.decode("", "") -> AdHelpers.create(NetworkAdTypes.INTERSTITIAL, StringDecoder.decode("", ""), resources)
                else -> provider.startsWith(StringDecoder.decode("", "")).let { if (it) AdHelpers.create(NetworkAdTypes.INTERSTITIAL, provider, resources) else null }
            }
            if (task != null) {
                tasks.add(task)
            }
        }

        @JvmStatic
        fun addNativeTask(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
            val task = when {
                provider == StringDecoder.decode("", "") -> AdHelpers.create(NetworkAdTypes.NATIVE, StringDecoder.decode("", ""), resources)
                else -> provider.startsWith(StringDecoder.decode("", "")).let { if (it) AdHelpers.create(NetworkAdTypes.NATIVE, provider, resources) else null }
            }
            if (task != null) {
                tasks.add(task)
            }
        }

        @JvmStatic
        fun addCampaignEvent(list: ArrayList<Any>, config: AdUnitConfig, name: String, location: AdLayoutParams) {
            if (TextUtils.isEmpty(config.value as String?)) {
                return
            }
            val remoteConfig = AdConfig2(config.value as String)
            if (location.layoutId != 0) {
                (remoteConfig.extras).putInt(StringDecoder.decode("", ""), location.layoutId)
            }
            (remoteConfig.extras).putInt(StringDecoder.decode("", ""), 1)
            (remoteConfig.extras).putBoolean(StringDecoder.decode("", ""), false)
            list.add(AdRequest2(AdmobAdTypes.WITH_EXTRAS, name, remoteConfig))
        }

        @JvmStatic
        fun resolveLanguageCode(locale: Locale): String {
            var language = if (locale.language == Languages.SIMPLIFIED_CHINESE.locale.language) {
                locale.language + "_" + locale.country
            } else if (locale.language == Languages.INDONESIAN.locale.language) {
                locale.language + "_" + locale.country
            } else if (locale.language == Languages.BENGALI_BD.locale.language) {
                locale.language + "_" + locale.country
            } else if (locale.language == Languages.BENGALI_IN.locale.language) {
                locale.language + "_" + locale.country
            } else {
                locale.language
            }
            if (locale.language == "zh") {
                val languageTag = locale.toLanguageTag()
                language = if (language == Languages.SIMPLIFIED_CHINESE.code) {
                    language
                } else if (languageTag.startsWith("zh-Hans")) {
                    Languages.SIMPLIFIED_CHINESE.code
                } else {
                    Languages.TRADITIONAL_CHINESE.code
                }
            }
            if (locale.language == "in" || locale.language == "id") {
                language = Languages.INDONESIAN.code
            }
            // Codes that are not in the supported list fall back to the default language.
            val iterator = Languages.languages.iterator()
            var match: ItemKey? = null
            while (iterator.hasNext()) {
                val option = iterator.next()
                if (option.code == language) {
                    match = option
                    break
                }
            }
            return if (match == null) Languages.ENGLISH.code else language
        }

        @JvmStatic
        fun dropFtsSyncTriggers(connection: SQLiteConnection) {
            val triggerNames = buildList {
                connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { stmt ->
                    while (stmt.step()) {
                        add(stmt.getText(0))
                    }
                }
            }
            for (triggerName in triggerNames) {
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    connection.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
                }
            }
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            context.ensureJobActive()
        }

        @JvmStatic
        fun findContentRootView(activity: Activity): View {
            val androidContent = activity.findViewById<ViewGroup>(android.R.id.content)
                ?: throw IllegalStateException("Activity has no content view")
            return if (androidContent.childCount == 0) {
                throw IllegalStateException("Content view has no children. Provide root view explicitly")
            } else {
                if (androidContent.childCount != 1) {
                    throw IllegalStateException("More than one child view found in Activity content view")
                }
                androidContent.getChildAt(0)
            }
        }

        // Rounds a nanosecond duration to whole s, ms or µs, right-aligned to six characters.
        @JvmStatic
        fun formatDuration(duration: Long): String {
            val s = when {
                duration <= -999500000L -> "${(duration - 500000000) / 1000000000} s "
                duration <= -999500L -> "${(duration - 500000) / 1000000} ms"
                duration <= 0L -> "${(duration - 500) / 1000} \u00b5s"
                duration < 999500L -> "${(duration + 500) / 1000} \u00b5s"
                duration < 999500000L -> "${(duration + 500000) / 1000000} ms"
                else -> "${(duration + 500000000) / 1000000000} s "
            }
            return String.format("%6s", s)
        }

        @JvmStatic
        fun scopeOf(viewModel: androidx.lifecycle.ViewModel): CoroutineScope {
            return viewModel.viewModelScope
        }

        @JvmStatic
        fun applyPrimaryRules(provider: String?, resources: ArrayList<Any>) {
            if (provider == null || provider == "") {
                return
            }
            try {
                val jsonArray = JSONArray(provider)
                val internalList = ArrayList<Any>()
                for (i in 0 until jsonArray.length()) {
                    val aggregation = jsonArray.getString(i)
                    MediationHelper.addMediation(aggregation, resources, internalList)
                    MediationHelper.addBannerTasks(aggregation, resources, internalList)
                    addCategoryTask(aggregation, resources, internalList)
                    addInterstitialTask(aggregation, resources, internalList)
                    PlacementRules.addBannerTasks(aggregation, resources, internalList)
                    var addedEvent: Any? = null
                    if (aggregation == StringDecoder.decode("", "")) {
                        addedEvent = AdHelpers.create(ExtraAdTypes.BANNER, StringDecoder.decode("", ""), resources)
                    }
                    if (addedEvent != null) {
                        internalList.add(addedEvent!!)
                    }
                }
                resources.clear()
                resources.addAll(internalList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun applySecondaryRules(provider: String?, resources: ArrayList<Any>) {
            if (provider == null || provider == "") {
                return
            }
            try {
                val jsonArray = JSONArray(provider)
                val internalList = ArrayList<Any>()
                for (i in 0 until jsonArray.length()) {
                    val aggregation = jsonArray.getString(i)
                    MediationHelper.addInterstitialMediation(aggregation, resources, internalList)
                    MediationHelper.addFullScreenMediation(aggregation, resources, internalList)
                    MediationHelper.addInterstitialTasks(aggregation, resources, internalList)
                    MediationHelper.addFullScreenTasks(aggregation, resources, internalList)
                    val interstitialTask = when {
                        aggregation == "pg-i" -> AdHelpers.create(
                            AppAdProvider.AD_TYPE_INTERSTITIAL,
                            "r",
                            resources
                        )
                        aggregation.startsWith("pg-i-") -> AdHelpers.create(
                            AppAdProvider.AD_TYPE_INTERSTITIAL, aggregation, resources
                        )
                        else -> null
                    }
                    if (interstitialTask != null) {
                        internalList.add(interstitialTask!!)
                    }
                    val outOfAppTask = when {
                        aggregation == "pg-o" -> AdHelpers.create(AppAdProvider.AD_TYPE_APP_OPEN, "r", resources)
                        else -> aggregation.startsWith("pg-o-").let {
                            if (it) AdHelpers.create(AppAdProvider.AD_TYPE_APP_OPEN, aggregation, resources) else null
                        }
                    }
                    if (outOfAppTask != null) {
                        internalList.add(outOfAppTask!!)
                    }
                    val inModeTask = when {
                        aggregation == "in-i" -> AdHelpers.create(InAdTypes.INTERSTITIAL, "r", resources)
                        aggregation.startsWith("in_m-i-") -> AdHelpers.create(
                            InAdTypes.INTERSTITIAL, aggregation, resources
                        )
                        else -> null
                    }
                    if (inModeTask != null) {
                        internalList.add(inModeTask!!)
                    }
                    addBannerTask(aggregation, resources, internalList)
                }
                resources.clear()
                resources.addAll(internalList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun applyTertiaryRules(provider: String?, resources: ArrayList<Any>) {
            if (provider == null || provider == "") return
            try {
                val jsonArray = JSONArray(provider)
                val internalList = ArrayList<Any>()
                for (i in 0 until jsonArray.length()) {
                    val aggregation = jsonArray.getString(i)
                    MediationHelper.addNativeMediation(aggregation, resources, internalList)
                    MediationHelper.addNativeTasks(aggregation, resources, internalList)
                    addNativeTask(aggregation, resources, internalList)
                    val nativeTask = when {
                        aggregation == "in-n" -> AdHelpers.create(InAdTypes.NATIVE, "r", resources)
                        aggregation.startsWith("in_m-n-") -> AdHelpers.create(
                            InAdTypes.NATIVE, aggregation, resources
                        )
                        else -> null
                    }
                    if (nativeTask != null) {
                        internalList.add(nativeTask!!)
                    }
                    val outOfAppTask = when {
                        aggregation == "pg-n" -> AdHelpers.create(AppAdProvider.AD_TYPE_NATIVE, "r", resources)
                        else -> aggregation.startsWith("pg-n-").let {
                            if (it) AdHelpers.create(AppAdProvider.AD_TYPE_NATIVE, aggregation, resources) else null
                        }
                    }
                    if (outOfAppTask != null) {
                        internalList.add(outOfAppTask!!)
                    }
                    val pcwTask = if (aggregation == StringDecoder.decode("", "")) AdHelpers.create(ExtraAdTypes.NATIVE, StringDecoder.decode("", ""), resources) else null
                    if (pcwTask != null) {
                        internalList.add(pcwTask!!)
                    }
                }
                resources.clear()
                resources.addAll(internalList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun runInTransaction(
            db: RoomDatabase,
            z: Boolean,
            block: (SQLiteConnection) -> Any?
        ): Any? {
            return performBlocking(db, z, false, block)
        }

        @JvmStatic
        suspend fun runInTransactionInternal(
            db: RoomDatabase,
            z: Boolean,
            useTransaction: Boolean,
            block: (SQLiteConnection) -> Any?
        ): Any? {
            return performSuspending(db, z, useTransaction, block)
        }

        // Holds a single value until a second one arrives, then switches to an ArrayList.
        @JvmStatic
        fun appendValue(currentValue: Any?, newValue: Any?): Any? {
            return if (currentValue == null) {
                newValue
            } else if (currentValue is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (currentValue as ArrayList<Any?>).add(newValue)
                currentValue
            } else {
                ArrayList<Any?>(4).apply {
                    add(currentValue)
                    add(newValue)
                }
            }
        }

        @JvmStatic
        fun createDataStore(name: String, provider: ReplaceFileCorruptionHandler<Preferences>?): ReadOnlyProperty<Context, DataStore<Preferences>> {
            val ioDispatcher = Dispatchers.IO
            val job = SupervisorJob()
            val scope = CoroutineScope(ioDispatcher + job)
            return preferencesDataStore(name, provider, { listOf() }, scope)
        }

        @JvmStatic
        fun queryCursor(db: RoomDatabase, query: androidx.room.RoomSQLiteQuery): Cursor {
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            return db.openHelper.writableDatabase.query(query)
        }
    }

    fun isTextMimeType(format: androidx.media3.common.Format): Boolean {
        val mimeType = format.sampleMimeType
        return Objects.equals(mimeType, "text/x-ssa") ||
                Objects.equals(mimeType, "text/vtt") ||
                Objects.equals(mimeType, "application/x-mp4-vtt") ||
                Objects.equals(mimeType, "application/x-subrip") ||
                Objects.equals(mimeType, "application/x-quicktime-tx3g") ||
                Objects.equals(mimeType, "application/pgs") ||
                Objects.equals(mimeType, "application/dvbsubs") ||
                Objects.equals(mimeType, "application/ttml+xml")
    }

    override fun endTracks() {
    }

    override fun seekMap(seekMap: androidx.media3.extractor.SeekMap) {
    }

    override fun track(id: Int, type: Int): androidx.media3.extractor.TrackOutput {
        return androidx.media3.extractor.DiscardingTrackOutput()
    }

    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }
}
