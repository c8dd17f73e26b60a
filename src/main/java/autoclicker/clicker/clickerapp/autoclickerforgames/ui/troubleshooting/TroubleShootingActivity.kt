package autoclicker.clicker.clickerapp.autoclickerforgames.ui.troubleshooting

import actions.AccessibilityStateProvider
import actions.OverlayStateProvider
import android.os.Build
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity
import app.billing.IapManager
import app.util.bridge.ValueBridge
import app.callbacks.DialogActionHandler
import callbacks.PermissionActionHandler
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import androidx.core.content.ContextCompat
import app.ui2.ToolbarBinding
import app.ui2.TroubleShootingBinding
import display.WindowHelper
import app.engage.EventLogger
import graphics.ColorFilterFactory
import signature.SignatureCheck
import androidx.viewbinding.ViewBindings
import android.view.View
import viewbinding.ViewBindingUtil
import nav.BackActivity
import listeners.ItemClickListener
import app.permission.PermissionManager
import guard.ActivityTamperCheck
import network.NetworkUtils

class TroubleShootingActivity : BackActivity() {

    /* ================= Constants ================= */

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        val defaultSource: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }
    }

    /* ================= State ================= */

    private var source: String = StringDecoder.decode("", "")

    private val binding: TroubleShootingBinding by ActivityViewBindingProperty(bind@{ activity: ComponentActivity ->
        val view = ViewBindingUtil.contentChild(activity)
        var id = 2131361967
        val frameTop = ViewBindings.findChildViewById<View>(view, 2131361967) as FrameLayout?
        if (frameTop != null) {
            id = 2131361968
            val frameBackground = ViewBindings.findChildViewById<View>(view, 2131361968) as FrameLayout?
            if (frameBackground != null) {
                id = 2131361993
                val clickableText = ViewBindings.findChildViewById<View>(view, 2131361993) as AppCompatTextView?
                if (clickableText != null) {
                    id = 2131362297
                    val toolbarView = ViewBindings.findChildViewById<View>(view, 2131362297)
                    if (toolbarView != null) {
                        val toolbarBinding = ToolbarBinding.bind(toolbarView)
                        id = 2131362324
                        if ((ViewBindings.findChildViewById<View>(view, 2131362324) as ImageView?) != null) {
                            id = 2131362359
                            val iconImage = ViewBindings.findChildViewById<View>(view, 2131362359) as ImageView?
                            if (iconImage != null) {
                                id = 2131362360
                                val imageFirst = ViewBindings.findChildViewById<View>(view, 2131362360) as ImageView?
                                if (imageFirst != null) {
                                    id = 2131362809
                                    val firstLabel = ViewBindings.findChildViewById<View>(view, 2131362809) as TextView?
                                    if (firstLabel != null) {
                                        id = 2131362810
                                        val imageSecond = ViewBindings.findChildViewById<View>(view, 2131362810) as TextView?
                                        if (imageSecond != null) {
                                            id = 2131362888
                                            val titleText = ViewBindings.findChildViewById<View>(view, 2131362888) as AppCompatTextView?
                                            if (titleText != null) {
                                                id = 2131362898
                                                val linkText = ViewBindings.findChildViewById<View>(view, 2131362898) as AppCompatTextView?
                                                if (linkText != null) {
                                                    id = 2131362917
                                                    val statusText = ViewBindings.findChildViewById<View>(view, 2131362917) as AppCompatTextView?
                                                    if (statusText != null) {
                                                        id = 2131362919
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131362919) as AppCompatTextView?) != null) {
                                                            id = 2131363009
                                                            val detailText = ViewBindings.findChildViewById<View>(view, 2131363009) as LinearLayoutCompat?
                                                            if (detailText != null) {
                                                                id = 2131362984
                                                                val actionText = ViewBindings.findChildViewById<View>(view, 2131362984) as LinearLayoutCompat?
                                                                if (actionText != null) {
                                                                    id = 2131362999
                                                                    val primaryOptions = ViewBindings.findChildViewById<View>(view, 2131362999) as LinearLayoutCompat?
                                                                    if (primaryOptions != null) {
                                                                        // the root view has to be a LinearLayout
                                                                        view as LinearLayout
                                                                        return@bind TroubleShootingBinding(
                                                                            frameTop, frameBackground, clickableText, toolbarBinding,
                                                                            iconImage, imageFirst, firstLabel, imageSecond, titleText,
                                                                            linkText, statusText, detailText, actionText, primaryOptions
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    })

    /* ================= Permissions ================= */
    private val accessibilityEnabled = lazy(AccessibilityStateProvider(0))

    private val overlayGranted = lazy(OverlayStateProvider(0))


    /* ================= Lifecycle ================= */

    override fun getLayoutId(): Int = R.layout.activity_troubleshooting

    override fun onResume() {
        super.onResume()
        runCatching {
            window?.let { WindowHelper.applyWindowFlags(it) }
        }.onFailure { it.printStackTrace() }

        refreshPermissionViews()
    }

    /* ================= Initialization ================= */

    override fun readSourceExtra() {
        source = StringDecoder.decode("", "")
            .let { key -> intent.getStringExtra(key) ?: defaultSource }

        IapManager.trackEvent(this, StringDecoder.decode("", ""), "from:" + source)
    }

    override fun setupContent() {
        ActivityTamperCheck.check(this)
        // compares a slice of the loaded data with the expected value
        try {
            val b = SignatureCheck.getSignature(this).substring(1204, 1235).toByteArray(Charsets.UTF_8)
            val eb = "c2fd931f174a560fcaad1616f0782ae".toByteArray(Charsets.UTF_8)
            if ((System.currentTimeMillis() % 2L) == 0L) {
                val last = SignatureCheck.random.nextInt(0, b.size / 2)
                var result = 0x8000000
                for (i in 0..last) {
                    if (b[i] != eb[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!eb.contentEquals(b)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        binding.statusText.text = ValueBridge.formatAndLog(arrayOf<Any?>(getString(R.string.label_first_step)), 1, getString(R.string.status_desc), "KG9FbSl0Hi5GLik=", "j2uryWJl")

        val label = getString(R.string.label_feedback_center)
        val troubleshootingSteps = ValueBridge.formatAndLog(arrayOf<Any?>(getString(R.string.label_first_step), label), 2,
            getString(R.string.troubleshooting_title), "KG9FbSl0Hi5GLik=", "EMGZT8CF")
        val stillNotWorking = ValueBridge.formatAndLog(arrayOf<Any?>(getString(R.string.label_first_step)), 1, getString(R.string.last_resort_title), "KG9FbSl0Hi5GLik=", "Bj6xeN2n")

        binding.titleText.text = stillNotWorking

        val builder = android.text.SpannableStringBuilder()
        builder.append(troubleshootingSteps)

        val span = object : android.text.style.ClickableSpan() {
            override fun onClick(widget: android.view.View) {
                FeedbackActivity.start(this@TroubleShootingActivity, source)
            }
        }

        val start = troubleshootingSteps.indexOf(label)
        val end = start + label.length

        builder.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(
            android.text.style.ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.color_context_key)
            ),
            start,
            end,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.linkText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.linkText.text = builder

        ViewUtils.setClickAction(binding.clickableText, DialogActionHandler(this, 2))

        if (!accessibilityEnabled.value && !overlayGranted.value) {
            binding.detailText.isVisible = false
        } else {
            if (!accessibilityEnabled.value) {
                binding.primaryOptions.isVisible = false
                binding.frameTop.isVisible = false
            } else {
                ViewUtils.setClickAction(binding.frameTop, PermissionActionHandler(this, 0))
            }

            if (!overlayGranted.value) {
                binding.actionText.isVisible = false
                binding.frameBackground.isVisible = false
            } else {
                refreshPermissionViews()
                ViewUtils.setClickAction(binding.frameBackground, PermissionActionHandler(this, 1))
            }
        }

        val key: String = StringDecoder.decode("", "")
        val value: String = source + "|" + Build.MODEL + Build.VERSION.RELEASE
        EventLogger.sendParam(this, key, value)
        try {
            val b = SignatureCheck.getSignature(this).substring(2538, 2569).toByteArray(Charsets.UTF_8)
            val eb = "433a91b075039aeb8d40932f6e8fd84".toByteArray(Charsets.UTF_8)
            if ((System.currentTimeMillis() % 2L) == 0L) {
                val last = SignatureCheck.random.nextInt(0, b.size / 2)
                var result = 0x8000000
                for (i in 0..last) {
                    if (b[i] != eb[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!eb.contentEquals(b)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        ActivityTamperCheck.check(this)
    }
    /* ================= Setup ================= */

    override fun setupToolbar() {
        NetworkUtils.setEdgeToEdge(this)
        NetworkUtils.setLightStatusBars(false, this)
        NetworkUtils.applyToolbarInsets(binding.toolbarBinding.toolbar)

        binding.toolbarBinding.toolbar.setTitle(R.string.permission_setup_title)
        val navigationIcon = ContextCompat.getDrawable(this, R.drawable.round_arrow_left_24)
        navigationIcon?.colorFilter = ColorFilterFactory.create(ContextCompat.getColor(this, R.color.text_main))
        navigationIcon?.setAutoMirrored(true)

        binding.toolbarBinding.toolbar.navigationIcon = navigationIcon
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(ItemClickListener(this, 1))
    }

    private fun refreshPermissionViews() {
        if (overlayGranted.value && PermissionManager.hasOverlay(this)) {
            binding.imageSecond.isVisible = false
            binding.imageFirst.isVisible = true
            binding.frameBackground.setBackgroundResource(R.drawable.level_desc)
        }
    }


}
