package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import accessibility.AccessibilityChecker
import app.engage.ConfigHelper
import app.engage.EventLogger
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.core.animation.doOnEnd
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import androidx.core.content.ContextCompat
import app.ui2.ApplyAccGuildBinding
import app.guild.dialog.ApplyAccGuildDialog
import dialog.PermissionConfirmListener
import display.WindowHelper
import java.util.Arrays
import nav.BackActivity
import network.NetworkUtils
import signature.SignatureCheck
import app.plugin.util.StringDecoder
import util.onClick
import viewbinding.ViewBindingUtil

class ApplyAccGuildActivity : BackActivity() {
    val binding by ActivityViewBindingProperty { activity: ComponentActivity ->
        ApplyAccGuildBinding.bind(ViewBindingUtil.contentChild(activity))
    }
    private val needsPermissionDialog: Boolean by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
    private var contentHeight = 0
    private var footerHeight = 0
    private var layoutPending = false
    private var heightAnimator: ValueAnimator? = null


    override fun getLayoutResId(): Int {
        return R.layout.apply_acc_guild
    }

    override fun onResume() {
        super.onResume()

        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        if (AccessibilityChecker.isServiceEnabled(this)) {
            finish()
        }

        binding.toggleSwitch.isChecked = false
    }

    override fun onStart() {
        super.onStart()
        val elapsed = System.currentTimeMillis() - LAST_START_TIME
        if (elapsed <= 1000L) {
            EventLogger.sendParam(this, StringDecoder.decode("", ""), "")
        }
    }

    override fun setupViews() {
        // Tamper checks: a slice of each verifier's value must match the expected fragment,
        // either on a random-length prefix or as a whole
        try {
            val signature = SignatureCheck.getSignature(this).substring(137, 168)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "10603550408130a43616c69666f726e".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var result = 134217728
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            val signature = SignatureCheck.getSignature(this).substring(2309, 2340)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "9ade439d04edbbe2c82a5cefea0e5d1".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var result = 134217728
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        PrefKeys.granted = true
        val html = Html.fromHtml(
            String.format(
                getString(R.string.permission_granted_headline),
                "<font color=\"#41A726\">" + getString(R.string.permission_granted_state) + "</font>"
            ), Html.FROM_HTML_MODE_LEGACY
        )
        val headlineText = SpannableString(html)
        binding.headlineView.text = headlineText

        val hyperLink = getString(R.string.apply_guild_hyperlink)
        val linkText = String.format(getString(R.string.apply_guild_link_text), hyperLink)
        val body = SpannableStringBuilder()
        body.append(linkText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                val linkUrl = StringDecoder.decode(
                    "",
                    ""
                )
                val context: Context = this@ApplyAccGuildActivity
                try {
                    val intent = Intent()
                    intent.action = StringDecoder.decode("", "")
                    intent.data = Uri.parse(linkUrl)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val hyperLinkStart = linkText.indexOf(hyperLink)
        val hyperLinkEnd = hyperLinkStart + hyperLink.length
        body.setSpan(clickableSpan, hyperLinkStart, hyperLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        body.setSpan(UnderlineSpan(), hyperLinkStart, hyperLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        body.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.theme)), hyperLinkStart, hyperLinkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.linkView.movementMethod = LinkMovementMethod.getInstance()
        binding.linkView.text = body

        binding.actionView.onClick {
            showPermissionDialog()
        }

        binding.titleView.onClick {
            finish()
        }

        binding.clickableLayer.onClick {
            showPermissionDialog()
        }

        EventLogger.sendParamOnce(this, StringDecoder.decode("", ""), "")
        EventLogger.sendParam(this, StringDecoder.decode("", ""), "")
        EventLogger.sendDeviceInfo(applicationContext, StringDecoder.decode("", ""))
        EventLogger.sendParamWithExtra(
            applicationContext, StringDecoder.decode("", ""), EventLogger.join(
                StringDecoder.decode("", ""),
                ConfigHelper.getConfigName(this)
            ), StringDecoder.decode("", "")
        )
        EventLogger.sendParam(
            applicationContext, StringDecoder.decode("", ""), EventLogger.join(
                StringDecoder.decode("", ""),
                ConfigHelper.getConfigName(this)
            )
        )
        binding.bodyView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.bodyView.height > 0) {
                        footerHeight = binding.contentLayout.height
                        binding.bodyView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val param = binding.contentLayout.layoutParams as LinearLayout.LayoutParams
                        param.height =
                            binding.contentLayout.paddingTop + binding.contentLayout.paddingBottom + binding.bodyView.height
                        contentHeight = param.height

                        binding.contentLayout.layoutParams = param
                        layoutPending = false
                    }
                }
            }
        )

        binding.toggleSwitch.setOnCheckedChangeListener({
            view, isChecked ->
                if (isChecked && !layoutPending) {
                    layoutPending = true
                    heightAnimator?.cancel()
                    heightAnimator = ValueAnimator.ofInt(contentHeight, footerHeight).apply {
                        duration = 400
                        addUpdateListener { animator ->
                            val h = animator.animatedValue as Int
                            binding.contentLayout.layoutParams.height = h
                            binding.contentLayout.requestLayout()
                        }
                        doOnEnd {
                            binding.bodyView.visibility = View.GONE
                            layoutPending = false
                        }
                        start()
                    }
                } else if (!isChecked && !layoutPending) {
                    layoutPending = true
                    heightAnimator?.cancel()
                    binding.bodyView.visibility = View.VISIBLE
                    heightAnimator = ValueAnimator.ofInt(footerHeight, contentHeight).apply {
                        duration = 400
                        doOnEnd {
                            layoutPending = false
                        }
                        addUpdateListener { animator ->
                            val h = animator.animatedValue as Int
                            binding.contentLayout.layoutParams.height = h
                            binding.contentLayout.requestLayout()
                        }
                        start()
                    }
                }
            }
        )
    }

    override fun initToolbar() {
        NetworkUtils.setEdgeToEdge(this)
        NetworkUtils.setLightStatusBars(false, this)
    }

    fun showPermissionDialog() {
        PrefKeys.requestSource = PrefKeys.RequestSource.GUIDE
        if (needsPermissionDialog) {
            ApplyAccGuildDialog(this, object : PermissionConfirmListener {
                override fun onConfirm() {
                }
            }).show()
        } else {
            PrefKeys.requestPermission(needsPermissionDialog, this)
        }
    }

    companion object {
        @JvmField
        var LAST_START_TIME = 0L
    }
}
