package app.dialog2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.action.ClickDispatcher
import app.autoclicker.ui.ActivityDismissListener
import app.callbacks.ClickAction
import app.callbacks.ClickAction2
import app.callbacks.DefaultsFactory
import app.callbacks.ViewCallbackDispatcher
import app.codec.spToPx
import app.dialog.AppDialogBase
import app.engage.ConfigHelper
import app.engage.EventLogger
import accessibility.AccessibilityChecker
import device.DeviceChecker
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionFlags
import kotlinx.coroutines.delay
import userconfig.helper.AppSettings

class AccessibilityWithBatteryApplyDialog(
    host: Context,
    val confirmAction: () -> Unit,
    val cancelAction: () -> Unit
) : AppDialogBase(host, R.layout.tips_dialog, 24) {

    var checkPermissionOnFocus = false

    var onDismissCallback: DefaultsFactory? = null

    var pendingCheck = false

    override fun dismiss() {
        super.dismiss()
        onDismissCallback?.invoke()
    }


    override fun initDataAndView() {
        AppSettings.sortOrder++
        // Dialog can be dismissed by touching outside
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        PermissionFlags.isApplyDialogShown = true
        val btnRequest = findViewById<TextView>(R.id.btn_confirm)
        val tv_1=findViewById<TextView>(R.id.tvContent)
        if (tv_1!=null){
            tv_1.text=tv_1.context.getString(R.string.tips_battery_text,tv_1.context.getString(R.string.app_name))
            val maxTextSize=22.0.spToPx()
            val minTextSize=10.spToPx()
            val availableWidth=tv_1.maxWidth
            val paint:TextPaint=tv_1.paint
            val text=tv_1.text.toString()
            val maxLines = tv_1.maxLines
            paint.isAntiAlias = true
            paint.textSize = maxTextSize
            var staticLayout = StaticLayout(text,paint,availableWidth, Layout.Alignment.ALIGN_CENTER, 1f,0f,false)
            var currentTextSize = maxTextSize

            // Shrink the text until it fits in maxLines, but not below the minimum size
            while (staticLayout.lineCount> maxLines&&currentTextSize>minTextSize){
                currentTextSize-=1.spToPx()
                paint.textSize=currentTextSize
                staticLayout = StaticLayout(text,paint,availableWidth,Layout.Alignment.ALIGN_CENTER,1f,0f,false)
            }
            // Keep shrinking until the longest word fits on one line
            if (text.contains(" ")){
                val words = text.split(" ")
                val longestWord = words.maxByOrNull { it.length } ?: ""

                while (paint.measureText(longestWord)>availableWidth&&currentTextSize>minTextSize){
                    currentTextSize-=1.spToPx()
                    paint.textSize=currentTextSize
                }
            }
            tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,currentTextSize)
        }
        val helpTitle=findViewById<TextView>(R.id.helpTitle)
        if(helpTitle!=null){
            val rawString=StringDecoder.decode("", "")
            val toastText=rawString.format(
                context.resources.getString(R.string.tips_battery_title)
            )
            helpTitle.text=toastText
        }

        val brandValue = StringDecoder.decode("", "")

        val shouldShowContainer1 = with(ConfigHelper.BRAND_KEY_K) {
            brandValue.contains(this)
        }
        if (shouldShowContainer1) {
            // Nếu thuộc k, show container 1 và ẩn container 2
            findViewById<View>(R.id.container1)?.visibility = View.VISIBLE
            findViewById<View>(R.id.container2)?.visibility = View.GONE
        } else {
            // Ngược lại, ẩn container 1 và show container 2
            findViewById<View>(R.id.container1)?.visibility = View.GONE
            findViewById<View>(R.id.container2)?.visibility = View.VISIBLE
            val textView = findViewById<TextView>(R.id.textContainer2)
            textView?.text = context.getString(R.string.tips_battery_content, context.getString(R.string.app_name))
        }
        btnRequest?.setOnClickListener(ClickDispatcher(this, 6))
        EventLogger.sendParamOnceIfFlag(context, StringDecoder.decode("", ""), "")
        EventLogger.sendParam(context,StringDecoder.decode("", ""),"")
        EventLogger.sendDeviceInfo(context,StringDecoder.decode("", ""))
        EventLogger.sendParamOnce(
            context,
            StringDecoder.decode("", ""),
            EventLogger.join(StringDecoder.decode("", ""), ConfigHelper.getConfigName(context)),
            StringDecoder.decode("", "")
        )
        EventLogger.sendParam(
            context,
            StringDecoder.decode("", ""),
            EventLogger.join(StringDecoder.decode("", ""), ConfigHelper.getConfigName(context))
        )
        setOnDismissListener(
            ActivityDismissListener(this, 1)
        )
        val btnCancel  = findViewById<View>(R.id.btn_cancel)
        btnCancel?.let {
            ViewUtils.setClickListener(it, ViewCallbackDispatcher(this, 7))
        }
        val openSettingsButton=findViewById<TextView>(R.id.open_setting)
        openSettingsButton?.let {
            ViewUtils.setClickListener(it, ClickAction2(this, 5))
        }
        val back_icon=findViewById<ImageView>(R.id.back_icon)
        val container1=findViewById<View>(R.id.ct_1)
        back_icon?.let { b ->
            ViewUtils.setClickListener(b,ViewCallbackDispatcher(this, 7))
        }
        container1?.let {
            ViewUtils.setClickListener(it,ClickAction(this, 6))
        }

    }

    override fun onStart() {
        super.onStart()
        try {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        try {
            if (checkPermissionOnFocus) {
                if (hasFocus) {
                    val hasBatteryOpt = !DeviceChecker.getInstance().isReady(context)
                    if (hasBatteryOpt &&
                        !(StringDecoder.decode("", "") == Build.MODEL && Build.VERSION.RELEASE == StringDecoder.decode("", ""))) {
                        val intent =
                            Intent(context, NecessaryPermissionsActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), false)
                        context.startActivity(intent)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Waits briefly, then logs the events if the permission has been granted
    suspend fun delayedApply(appContext: Context) {
        delay(800)

        if (AccessibilityChecker.isServiceEnabled(context)) {
            EventLogger.sendParamOnceIfFlag(appContext,StringDecoder.decode("", ""),"")
            EventLogger.sendParam(appContext,StringDecoder.decode("", ""), "")
            EventLogger.sendDeviceInfo(context,StringDecoder.decode("", ""))
            EventLogger.sendParamOnce(
                context,
                StringDecoder.decode("", ""),
                EventLogger.join(
                    StringDecoder.decode("", ""),
                    ConfigHelper.getConfigName(context)
                ),
                StringDecoder.decode("", "")
            )
            EventLogger.sendParam(
                context,
                StringDecoder.decode("", ""),
                EventLogger.join(StringDecoder.decode("", ""), ConfigHelper.getConfigName(context))
            )
        }
    }
}
