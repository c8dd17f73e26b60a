package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import app.util2.AdUtils
import analytics.ActivityCallbacks
import analytics.AnalyticsService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity
import billing.BillingClientHolder
import app.ui2.LottieBinding
import callbacks.StatusCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentFailureListener
import consent.ConsentInfoListener
import consent.PlaybackSession
import dialogs.DismissListener
import dialogs.ExitListener
import display.WindowHelper
import app.analytics.AdEventListener
import app.engage.EventLogger
import app.engage.RateUsManager
import app.adapters.InputCallbackHandler
import helpers.AppConstants
import app.ads.MiscHelpers
import app.billing.IapManager
import interstitial.AdDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.locale.LocaleUtils
import ltd.sd.common.core.service.DownloadService
import ltd.sd.decode.Decoder
import nav.BackActivity
import network.NetworkUtils
import org.json.JSONObject
import prompt.AdPromptHelper
import sdk.ConfigInitializer
import app.plugin.SplashApi
import app.plugin.util.StringDecoder
import userconfig.helper.AppSettings
import app.autoclicker.ui.DialogClickListener
import app.autoclicker.ui.SplashAnimationRunnable
import app.autoclicker.ui.SpecialPhoneAdCoroutine
import app.reminder.StartupRouter
import warmup.LazyFactory
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class SplashActivity : BackActivity(), ActivityCallbacks, SplashApi {


    companion object {
        @JvmField
        var readyToProceed = false

        /** The consent was answered: the splash that asked may load its ad once its window is ready and focused. */
        @JvmStatic
        fun consentAnswered() {
            val splash = ActivityCallbacks.Holder.current as? SplashActivity ?: return
            splash.initialized = true
            splash.onWindowFocusChanged(splash.hasFocus)
        }
    }

    private val bindingProperty: LottieBinding by ActivityViewBindingProperty bind@{ activity: ComponentActivity ->
        val view = MiscHelpers.findContentRootView(activity)
        var id = 2131361887
        if (IapManager.findChildViewById<LottieAnimationView>(2131361887, view) != null) {
            id = 2131361908
            val lottieView = IapManager.findChildViewById<LottieAnimationView>(2131361908, view)
            if (lottieView != null) {
                id = 2131362341
                val imageView = IapManager.findChildViewById<ImageView>(2131362341, view)
                if (imageView != null) {
                    id = 2131362877
                    if (IapManager.findChildViewById<TextView>(2131362877, view) != null) {
                        id = 2131363027
                        val layoutCompat = IapManager.findChildViewById<LinearLayoutCompat>(2131363027, view)
                        if (layoutCompat != null) {
                            id = 2131363000
                            val frameLayout = IapManager.findChildViewById<FrameLayout>(2131363000, view)
                            if (frameLayout != null) {
                                val rootLayout = view as ConstraintLayout
                                return@bind LottieBinding(lottieView, imageView, layoutCompat, frameLayout)
                            }
                        }
                    }
                }
            }
        }
        // Report the first view that could not be found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
    val binding: LottieBinding get() = bindingProperty

    var navigated = false

    override val inBackground: Boolean
        get() = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override val navigating: Boolean
        get() = navigated

    override var pendingNavigation: Boolean
        get() = readyToProceed
        set(value) {
            readyToProceed = value
        }

    var hasFocus = false
    var initialized = false
    var windowReady = false
    var initJob: Job? = null

    override fun navigateNext() {
        if (navigated) return
        navigated = true

        if (shouldShowGuide()) {
            startActivity(Intent(this, GuideLanActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    fun shouldShowGuide(): Boolean {
        return !AppSettings.guideShown
    }

    fun loadAdThenNavigate() {
        val ad = AdDialog.getInstance()
        if (ad != null) {
            ad.callback = object : AdDialog.DialogCallback {
                override fun onComplete() {
                    navigateNext()
                }
            }
            ad.show(this, InputCallbackHandler(this@SplashActivity, 4), StringDecoder.decode("", "")
            )
        }
    }

    override fun finish() {
        ActivityCallbacks.Holder.current = null
        AdDialog.getInstance()?.callback = null
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if ("" != AdUtils.getStoredString(StringDecoder.decode("", ""), "")) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navigated = savedInstanceState.getBoolean(StringDecoder.decode("", ""), navigated)
    }

    override fun onResume() {
        super.onResume()
        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        if (readyToProceed) {
            navigateNext()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(StringDecoder.decode("", ""), navigated)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.hasFocus = hasFocus
        if (hasFocus && windowReady && initialized) {
            initJob?.cancel()
            initJob = lifecycleScope.launch {
                SpecialPhoneAdCoroutine(this@SplashActivity).run()
            }
        }
    }

    override fun initData() {
        if (!Decoder.loaded) {
            return
        }
        if(!isTaskRoot){
            val intent = intent
            if(intent!=null&&intent.hasCategory(StringDecoder.decode("", ""))&&StringDecoder.decode("", "") == intent.action){
                finish()
                return
            }

        }
        if (!EventLogger.enabled) {
            EventLogger.enabled = 0 == AdUtils.getVersionCode(this)
        }
        val prefValue = StringDecoder.decode("", "")
        val constantValue = AppConstants.value
        StringDecoder.decode("", "")
        val applicationContext = getApplicationContext()
        try {
            if (!AdUtils.getPrefs(applicationContext).contains(StringDecoder.decode("", ""))) {
                ConfigInitializer.initialize(applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkUtils.versionCode = 48
        if (prefValue != "") {
            AdUtils.getPrefs(applicationContext).edit().putString(StringDecoder.decode("", ""), prefValue).apply()
        }
        AdUtils.getPrefs(applicationContext).edit().putInt(StringDecoder.decode("", ""), 2).apply()
        AdUtils.getPrefs(applicationContext).edit().putString(StringDecoder.decode("", ""), null).apply()
        val versionChanged = try {
            val storedVersion = AdUtils.getVersionCode(applicationContext)
            val currentVersion = NetworkUtils.versionCode
            if (storedVersion != currentVersion) {
                AdUtils.getPrefs(applicationContext).edit().putInt(StringDecoder.decode("", ""), currentVersion).apply()
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        // Start the download service once the interval (in days) has passed or the version changed
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTime = AdUtils.getPrefs(applicationContext).getLong(StringDecoder.decode("", ""), 0L)
            if (currentTimeMillis - (AdUtils.getPrefs(applicationContext).getInt(StringDecoder.decode("", ""), 5) * 86400000L + lastTime) > 0L || versionChanged) {
                applicationContext.startService(Intent(applicationContext, DownloadService::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (applicationContext.resources.getInteger(2131427334) == 0) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))
        }
        val launchCount = AdUtils.getPrefs(this).getInt(StringDecoder.decode("", ""), 0)
        if (launchCount != 0 && launchCount != 6) {
            if (launchCount < 7) {
                AdUtils.saveLaunchCount(this, launchCount + 1)
            }
        } else {
            val promptJson = AdUtils.getPrefs(this).getString(StringDecoder.decode("", ""), "")
            if (promptJson != null && promptJson != "") {
                runCatching {
                    val json = JSONObject(promptJson)
                    if (Build.VERSION.SDK_INT < 30) {
                        val targetPackage = json.getString(StringDecoder.decode("", ""))
                        var info: PackageInfo? = null
                        try {
                            info = packageManager.getPackageInfo(targetPackage, 8192)
                        } catch (e: Throwable) {
                        }
                        // Nothing to prompt when the package is already installed
                        if (info != null) {
                            return@runCatching
                        }
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + targetPackage)
                    }
                    val promptType = json.getInt(StringDecoder.decode("", ""))
                    if (promptType == 1 || promptType == 3) {
                        val promptVersion = json.getInt(StringDecoder.decode("", ""))
                        if (promptVersion > AdUtils.getPrefs(this).getInt(StringDecoder.decode("", ""), 0)) {
                            val firstText = json.optString(StringDecoder.decode("", ""))
                            val secondText = json.optString(StringDecoder.decode("", ""))
                            AdPromptHelper.show(this, firstText, json.optString(StringDecoder.decode("", "")), secondText, promptVersion)
                        }
                    }
                }
            }
        }
        BillingClientHolder.prepare()
        BillingClientHolder.init(getApplicationContext())

        GlobalScope.launch(Dispatchers.Default) {
            val activity = this@SplashActivity
            try {
                StartupRouter.updateFirstLaunchTime()
                StartupRouter.scheduleReminder(activity)
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
        EventLogger.sendDeviceInfo(getApplicationContext(), StringDecoder.decode("", ""))
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (!Decoder.loaded) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.eurs2)
            builder.setPositiveButton(R.string.res_a5, ExitListener(this))
            builder.setNegativeButton(R.string.res_9, DismissListener())
            builder.setCancelable(false)
            builder.create().show()
            return
        }
        if (savedInstanceState == null) {
            readyToProceed = false
        }
        // Free space on the data partition, in MB
        var freeMinCard = 0f
        try {
            val internalStorageDir = Environment.getDataDirectory()
            val f = StatFs(internalStorageDir.path)
            val freeMem = f.availableBytes / 1024f / 1024f
            freeMinCard = freeMem
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        if (freeMinCard <= 10) {
            try {
                setContentView(R.layout.splash_ssc)
                try {
                    val attrs: WindowManager.LayoutParams = window.getAttributes()
                    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    window.setAttributes(attrs)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                val builder3 = AlertDialog.Builder(this)
                var btnText = "0"
                try {
                    val bigDecimal = BigDecimal(freeMinCard.toDouble())
                    btnText = bigDecimal.setScale(2, RoundingMode.HALF_UP).toString()
                } catch (ignored: Exception) {
                }
                builder3.setMessage(getString(R.string.text,btnText))
                builder3.setCancelable(false)
                builder3.setPositiveButton(R.string.res_a5, DialogClickListener(this, 0))
                builder3.create().show()
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ActivityCallbacks.Holder.current = this
        RateUsManager.hasShownRateUs = false
        RateUsManager.shouldShowRateUs(this, true, true, 4)
        NetworkUtils.setLightStatusBars(false, this)
        if (LocaleUtils.initialized) {
            val deviceLower = Build.MANUFACTURER.lowercase(Locale.ROOT)
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.R && sdk <= Build.VERSION_CODES.S_V2) {
                if (deviceLower == StringDecoder.decode("", "") || deviceLower == StringDecoder.decode(
                        "",
                        ""
                    ) || deviceLower == StringDecoder.decode(
                        "",
                        ""
                    ) || deviceLower == StringDecoder.decode("", "")
                ) {
                    hasFocus = false
                    initialized = true
                }
            }
        }
        val _200 = getResources().getDimensionPixelSize(R.dimen._200)
        binding.logoView.let {
            it.post(SplashAnimationRunnable(this,_200,0))
        }

        EventLogger.sendParamOnceIfFlag(this, StringDecoder.decode("", ""), "")
        EventLogger.sendParam(this, StringDecoder.decode("", ""), "")

        val session = PlaybackSession.getInstance()
        val downloadNotifier = AdEventListener
        val applicationContext = getApplicationContext()
        session.listener = downloadNotifier
        try {
            IapManager.getInstance().logRemote(StringDecoder.decode("", ""))
            val consentInformation = UserMessagingPlatform.getConsentInformation(applicationContext)
            session.consentInfo = consentInformation
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().build(),
                ConsentInfoListener(session, applicationContext),
                ConsentFailureListener(applicationContext)
            )
        } catch (t2: Throwable) {
            IapManager.getInstance().recordException(t2)
            downloadNotifier.reset(StringDecoder.decode("", "") + t2.message)
        }

        AnalyticsService.instance
            ?.trackScreen(
                "SplashActivity", savedInstanceState != null,
                StatusCallback(5)
            )

        GlobalScope.launch(Dispatchers.IO) {
            val context: Context = this@SplashActivity.getApplicationContext()
            LazyFactory.warmUp(context)
        }
    }
}
