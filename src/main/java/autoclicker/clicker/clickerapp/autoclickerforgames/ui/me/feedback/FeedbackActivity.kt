/*
 * Runs the feedback screen. start stores the caller's source in a shared static field before
 * launching, and initViews later logs that value. initViews compares three slices of the app
 * signature with fixed templates, wires the submit action, and keeps the submit button at half
 * opacity while the input is empty. It also registers a keyboard layout listener on the decor
 * view. The view binding is built from the content root by id and throws with the missing
 * resource's name.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback

import app.plugin.util.StringDecoder
import network.NetworkUtils
import display.WindowHelper
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.ComponentActivity
import androidx.appcompat.property.ActivityViewBindingProperty
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import databinding.ActivityFeedbackBinding
import app.ui2.ToolbarBinding
import viewbinding.ViewBindingUtil
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import graphics.ColorFilterFactory
import signature.SignatureCheck
import guard.ActivityTamperCheck
import app.ui.clicks.CollapseClickAction
import listeners.ItemClickListener
import listeners.KeyboardLayoutListener
import app.engage.EventLogger
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import nav.BackActivity
import java.util.Arrays

class FeedbackActivity : BackActivity() {

    // Binds the views of the activity's root layout; a missing view ends in a NullPointerException
    val binding by ActivityViewBindingProperty(bindRoot@{ activity: ComponentActivity ->
        val view = ViewBindingUtil.contentChild(activity)
        // id always holds the view being looked up, so when a lookup fails the thrown message
        // names that resource.
        var id = R.id.btn_submit
        val btnSubmit = ViewBindings.findChildViewById<View>(view, R.id.btn_submit) as TextView?
        if (btnSubmit != null) {
            id = R.id.input
            val input = ViewBindings.findChildViewById<View>(view, R.id.input) as EditText?
            if (input != null) {
                id = R.id.layout_toolbar
                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
                if (toolbarView != null) {
                    val toolbarLayout = ToolbarBinding.bind(toolbarView)
                    val space = ViewBindings.findChildViewById<View>(view, R.id.space)
                    if (space != null) {
                        // The root cast requires the content view to be a LinearLayout. Otherwise
                        // a ClassCastException is thrown instead of returning a binding.
                        view as LinearLayout
                        return@bindRoot ActivityFeedbackBinding(btnSubmit, input, toolbarLayout, space)
                    }
                    // This is set only after the space lookup has failed, so the message names
                    // space in that case.
                    id = R.id.space
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("AWk2c1puFCAwZRx1HHIMZG12C2UmICRpLWhiSXw6IA==", "YB8lFynS") + resourceName)
    })

    @JvmField
    var keypadHeight: Int = 0

    @JvmField
    var resHeight: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_feedback

    companion object {
        /**
         * This field is static and shared across launches. start overwrites it, and a launch made
         * any other way reuses the last value or the initial default.
         */
        @JvmField
        var fromSource: String = StringDecoder.decode("WWU=", "om4VqhOd")

        fun start(context: Context, from: String) {
            fromSource = from
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            val window = window
            if (window != null) {
                WindowHelper.applyWindowFlags(window)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        // Each check compares a slice of the signing data with the expected value
        var con = 134217728;
        try{
            val res = SignatureCheck.getSignature(this)
            val sub = res.substring(1792, 1823)
            val cert = sub.toByteArray()
            val template = "f70d01010b05000382020100b81c036".toByteArray()
            val ran = 0
            // The parity of the current time chooses the mode. On even milliseconds only a random
            // prefix is compared: k is drawn from 0 to 14 (31 bytes / 2 = 15, exclusive), so 1 to
            // 15 bytes are checked. Otherwise the full arrays must be equal.
            if (System.currentTimeMillis() % 2L == ran.toLong()) {
                val k = SignatureCheck.random.nextInt(0, cert.size / 2);
                for (i in 0..k) {
                    if (cert[i] != template[i]) {con = 16; break;}
                }
                // After a mismatch con is 16, and 16 xor 0x8000000 is nonzero, so fail is called.
                if (con xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!Arrays.equals(template, cert)) {
                    SignatureCheck.fail()
                }
            }
        }catch (e: Exception){
            e.printStackTrace();
            SignatureCheck.fail()
        }

        ActivityTamperCheck.check(this);

        // Submit is wired whatever the input holds. The alpha set below only dims the button and
        // does not disable it.
        binding.btnSubmit.setOnClickListener(CollapseClickAction(this, 0))
        EventLogger.sendParam(this, StringDecoder.decode("KGVSZCphVWs3cxhvdw==", "mIzyVLNQ"), fromSource);
        binding.input.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // This changes opacity only: full when the text is non-empty, half when it is null or
            // empty.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty()){
                    binding.btnSubmit.alpha = 1F
                }else{
                    binding.btnSubmit.alpha = 0.5F
                }
            }
        })
        try{
            // This repeats the check above against a different 31-character slice and template,
            // with its own flag d.
            val res = SignatureCheck.getSignature(this)
            val sub = res.substring(2758, 2789)
            val cert = sub.toByteArray()
            val template = "be23ca62eb6710e6392cde7cdb9a0a1".toByteArray()
            val ran = 0
            if (System.currentTimeMillis() % 2L == ran.toLong()) {
                var d = 134217728
                val k = SignatureCheck.random.nextInt(0, cert.size / 2);
                for (i in 0..k) {
                    if (cert[i] != template[i]) {d = 16; break;}
                }
                if (d xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!Arrays.equals(template, cert)) {
                    SignatureCheck.fail()
                }
            }
        }catch (e: Exception){
            e.printStackTrace();
            SignatureCheck.fail()
        }

        try{
            val res = SignatureCheck.getSignature(this)
            val sub = res.substring(103, 134)
            val cert = sub.toByteArray()
            val template = "4310b30090603550406130255533113".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                var d = 134217728
                val k = SignatureCheck.random.nextInt(0, cert.size / 2);
                for (i in 0..k) {
                    if (cert[i] != template[i]) {d = 16; break;}
                }
                if (d xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!Arrays.equals(template, cert)) {
                    SignatureCheck.fail()
                }
            }
        }catch (e: Exception){
            e.printStackTrace();
            SignatureCheck.fail()
        }

        // listener is a property initializer, run during construction, so it already exists when
        // it is registered for the decor view's global layout passes.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // This sets the initial opacity for text already present, because the watcher fires only
        // on later edits.
        if (null != binding.input?.text && binding.input?.text.toString().isNotEmpty() == true){
            binding.btnSubmit.alpha = 1F
        }else{
            binding.btnSubmit.alpha = 0.5F
        }
    }

    /**
     * KeyboardLayoutListener receives this activity, which is still under construction at this
     * point.
     */
    @JvmField
    val listener = KeyboardLayoutListener(this)

    override fun initToolbar() {
        NetworkUtils.setEdgeToEdge(this)
        NetworkUtils.setLightStatusBars(false, this)
        NetworkUtils.applyToolbarInsets(binding.toolbarLayout.toolbar)
        binding.toolbarLayout.toolbar.setTitle(R.string.feedback)
        val backArrow = ContextCompat.getDrawable(this, R.drawable.lib_back)
        // ColorFilterFactory builds the filter from the white color. Clicks on the navigation icon
        // go to ItemClickListener with this activity and 0.
        backArrow?.colorFilter = ColorFilterFactory.create(ContextCompat.getColor(this, R.color.lib_white))
        backArrow?.isAutoMirrored = true
        binding.toolbarLayout.toolbar.navigationIcon = backArrow
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(ItemClickListener(this, 0))
    }

}
