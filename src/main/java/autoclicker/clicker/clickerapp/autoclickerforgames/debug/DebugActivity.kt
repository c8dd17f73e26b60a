package autoclicker.clicker.clickerapp.autoclickerforgames.debug

import app.callbacks.FlushTask
import actions.ActionStubImpl
import adapters.ItemReselectListener
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.appcompat.widget.setting.view.ListItem
import androidx.appcompat.widget.setting.view.PageBuilder
import androidx.appcompat.widget.setting.view.SettingRowListener
import androidx.appcompat.widget.setting.view.ToggleItem
import androidx.core.backup.sync.SyncStatus
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import app.billing2.BillingConnector
import callbacks.ActionCallbackImpl
import cloud.DeleteJobHolder
import cloud.dalvetec.DeleteUserDataCoroutine
import cloud.dalvetec.SyncFailure
import app.plugin.util.StringDecoder
import graphics.ColorFilterFactory
import com.google.android.gms.ads.MobileAds
import app.util.ToastUtils
import app.engage.ReminderNotifier
import androidx.core.content.ContextCompat
import app.dialog.ConfirmDialog
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import app.ui2.RadioGroupBinding
import debugui.FirstPositionListener
import debugui.Item
import debugui.ItemClickListener
import debugui.OptionOneListener
import debugui.OptionThreeListener
import debugui.OptionTwoListener
import debugui.PurchaseCallbackImpl
import debugui.SecondPositionListener
import debugui.VipSwitchListener
import app.dialog2.AccessibilityWithBatteryApplyDialog
import dialogs.AppDialogBase
import app.dialog2.DurationPickerDialog
import duration.DurationSelectListener
import flags.BuildConfig
import app.res.DrawableCache
import app.ads.MiscHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.locale2.Languages
import base.BaseActivity
import app.action.ClickDispatcher
import network.NetworkUtils
import userconfig.helper.AppSettings
import userconfig.helper.ClickerSettings
import app.callback.SyncCallbacks
import app.dialog.RunDialogListener
import app.error.NoNetworkException
import app.auth.SyncPreferences
import androidx.viewbinding.ViewBindings
import java.util.Locale

class DebugActivity : BaseActivity<Item>(), SettingRowListener {

    lateinit var containerView: ContainerView

    // Binds the radio group views from the content root; a missing view fails with its resource name.
    private val binding: RadioGroupBinding by ActivityViewBindingProperty bind@{ activity: ComponentActivity ->
        val view = MiscHelpers.findContentRootView(activity)
        var missingId = R.id.label
        val label = ViewBindings.findChildViewById<View>(view, R.id.label) as TextView?
        if (label != null) {
            missingId = R.id.radio1
            if (ViewBindings.findChildViewById<View>(view, R.id.radio1) as RadioButton? != null) {
                missingId = R.id.radio2
                if (ViewBindings.findChildViewById<View>(view, R.id.radio2) as RadioButton? != null) {
                    missingId = R.id.option_one
                    val optionOne = ViewBindings.findChildViewById<View>(view, R.id.option_one) as RadioButton?
                    if (optionOne != null) {
                        missingId = R.id.option_two
                        val optionTwo = ViewBindings.findChildViewById<View>(view, R.id.option_two) as RadioButton?
                        if (optionTwo != null) {
                            missingId = R.id.option_three
                            val optionThree = ViewBindings.findChildViewById<View>(view, R.id.option_three) as RadioButton?
                            if (optionThree != null) {
                                view as RelativeLayout
                                missingId = 2131362424
                                if (ViewBindings.findChildViewById<View>(view, 2131362424) as LinearLayout? != null) {
                                    missingId = R.id.container_view
                                    if (ViewBindings.findChildViewById<View>(view, R.id.container_view) as ContainerView? != null) {
                                        missingId = R.id.vip_switch
                                        if (ViewBindings.findChildViewById<View>(view, R.id.vip_switch) as SwitchCompat? != null) {
                                            return@bind RadioGroupBinding(label, optionOne, optionTwo, optionThree)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException(
            StringDecoder.decode("", "") + resourceName
        )
    }

    val extraToggleId = 129


    override fun setupToolbar() {
        NetworkUtils.setEdgeToEdge(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        NetworkUtils.applyToolbarInsets(toolbar)
        toolbar.setTitle(R.string.debug_title)


        val icon: Drawable? = ContextCompat.getDrawable(this, R.drawable.lib_back)
        icon?.setColorFilter(
            ColorFilterFactory.create(ContextCompat.getColor(this, R.color.colorToolbar1))
        )
        icon?.setAutoMirrored(true)
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this, 3))
    }

    override val viewModelClass: Class<Item>
        get() = Item::class.java

    override fun getLayoutId(): Int {
        return R.layout.activity_ui_test
    }

    override fun onEvent(name: String?, vararg args: Any?) {
    }

    override fun getEventNames(): Array<String?> {
        return arrayOf<String?>()
    }

    override fun setupContent() {
        val vipSwitch: SwitchCompat = findViewById<SwitchCompat>(R.id.vip_switch)
        vipSwitch.isChecked = ClickerSettings.hideOnLaunch
        if (ClickerSettings.overlayPosition == 0) {
            findViewById<RadioButton>(R.id.radio1).isChecked = true
        } else if (ClickerSettings.overlayPosition == 1) {
            findViewById<RadioButton>(R.id.radio2).isChecked = true
        }

        vipSwitch.setOnCheckedChangeListener(VipSwitchListener())
        findViewById<RadioButton>(R.id.radio1).setOnCheckedChangeListener(FirstPositionListener())
        findViewById<RadioButton>(R.id.radio2).setOnCheckedChangeListener(SecondPositionListener())


        val radioGroup: RadioGroupBinding = binding
        radioGroup.hint.setText(StringDecoder.decode("", ""))
        radioGroup.tapLocation.setText(StringDecoder.decode("", ""))
        radioGroup.currentPosition.setText(StringDecoder.decode("", ""))
        radioGroup.needleOverride.setText(StringDecoder.decode("", ""))
        val type: Int = ClickerSettings.repeatCount
        if (type == 0) {
            radioGroup.tapLocation.isChecked = true
        } else if (type == 1) {
            radioGroup.currentPosition.isChecked = true
        } else if (type == 2) {
            radioGroup.needleOverride.isChecked = true
        }

        radioGroup.tapLocation.setOnCheckedChangeListener(OptionOneListener())
        radioGroup.currentPosition.setOnCheckedChangeListener(OptionTwoListener())
        radioGroup.needleOverride.setOnCheckedChangeListener(OptionThreeListener())

        ToastUtils.application = getApplication()
        containerView =
            findViewById<ContainerView>(R.id.container_view) // 获取布局文件中的ContainerView
        val list: ArrayList<PageBuilder> =
            ArrayList<PageBuilder>()  // 创建一个列表，用于存储分组

        val debugPage: PageBuilder = PageBuilder()
        debugPage.showTitle = true  // 显示分组标题
        debugPage.showShadow = true  // 显示列表项阴影
        debugPage.add(ListItem(R.id.menu_interstitial).apply {
            msg = StringDecoder.decode("", "")
        })
        debugPage.add(ToggleItem(R.id.menu_debug).apply {
            msg = StringDecoder.decode("", "")
            checked = ClickerSettings.debugEnabled
        })
        debugPage.add(ListItem(R.id.menu_test_overlay).apply {
            msg = StringDecoder.decode("", "")
        })
        debugPage.add(ListItem(R.id.menu_batch_add).apply {
            msg = StringDecoder.decode(
                "",
                ""
            )
        })
        debugPage.add(ListItem(R.id.menu_batch).apply {
            msg = StringDecoder.decode(
                "",
                ""
            )
        })
        debugPage.add(ToggleItem(R.id.menu_loop).apply {
            msg = StringDecoder.decode("", "")
            checked = ClickerSettings.loopEnabled
        })
        debugPage.add(ToggleItem(extraToggleId).apply {
            msg = StringDecoder.decode("", "")
            checked = ClickerSettings.clickDelayMs
        })
        debugPage.add(ToggleItem(R.id.menu_random_offset).apply {
            titleRes = R.string.menu_random_offset
            checked = ClickerSettings.randomOffsetEnabled
        })
        debugPage.add(ToggleItem(R.id.menu_auto_start).apply {
            titleRes = R.string.menu_auto_start
            checked = ClickerSettings.autoStartEnabled
        })
        debugPage.add(ListItem(R.id.menu_gplay_iap_manage_anyway).apply {
            titleRes = 2131951801
        })
        debugPage.add(ToggleItem(R.id.menu_notif).apply {
            titleRes = R.string.menu_notif
            checked = ClickerSettings.notificationsEnabled
        })
        debugPage.add(ListItem(R.id.menu_restore).apply {
            titleRes = R.string.menu_restore
        })
        debugPage.add(ListItem(R.id.menu_sync).apply {
            titleRes = R.string.menu_backup
        })
        debugPage.add(ListItem(R.id.menu_engage).apply {
            msg = StringDecoder.decode("", "")
        })
        debugPage.add(ListItem(R.id.menu_ad_submit).apply {
            titleRes = 2131951789
        })
        debugPage.add(ToggleItem(R.id.menu_double_tap).apply {
            titleRes = R.string.menu_double_tap
            checked = ClickerSettings.doubleTapEnabled
        })
        debugPage.add(ToggleItem(R.id.menu_auto_scroll).apply {
            titleRes = R.string.menu_auto_scroll
            checked = ClickerSettings.scrollEnabled
        })
        debugPage.add(ToggleItem(R.id.menu_sound_toggle).apply {
            titleRes = R.string.menu_sound_toggle
            checked = ClickerSettings.soundEnabled
        })
        debugPage.add(ToggleItem(R.id.menu_vibration_toggle).apply {
            titleRes = R.string.menu_vibration_toggle
            checked = ClickerSettings.vibrationEnabled
        })
        debugPage.add(ListItem(R.id.menu_gplay_iap_manage_subscr).apply {
            titleRes = R.string.menu_gplay_iap_manage_subscr
        })
        debugPage.add(ListItem(2131362129).apply {
            titleRes = 2131951809
        })
        debugPage.add(ListItem(R.id.menu_gplayiap_inapp_purchase_req).apply {
            titleRes = 2131951795
        })
        debugPage.add(ListItem(R.id.menu_test_overlay2).apply {
            titleRes = 2131951811
        })
        debugPage.add(ListItem(R.id.menu_what_new).apply {
            titleRes = R.string.menu_what_new
        })
        debugPage.add(ListItem(R.id.menu_crash).apply {
            titleRes = 2131951798
        })
        debugPage.add(ListItem(R.id.menu_accessibility).apply {
            titleRes = R.string.menu_accessibility
        })
        debugPage.add(ToggleItem(R.id.menu_click_duration).apply {
            titleRes = R.string.menu_click_duration
            checked = ClickerSettings.clickDurationMs
        })
        debugPage.add(ToggleItem(R.id.menu_swipe_mode).apply {
            titleRes = R.string.menu_swipe_mode
            checked = ClickerSettings.swipeEnabled
        })
        debugPage.add(ListItem(R.id.menu_privacy).apply {
            titleRes = R.string.menu_privacy
        })
        debugPage.add(ListItem(R.id.menu_schedule).apply {
            titleRes = R.string.menu_schedule
        })
        debugPage.add(ListItem(R.id.menu_reminder).apply {
            titleRes = R.string.menu_reminder
        })
        debugPage.add(ListItem(R.id.menu_reportbug).apply {
            msg = StringDecoder.decode("", "")
        })
        debugPage.add(ListItem(R.id.menu_reauth).apply {
            msg = StringDecoder.decode("", "")
        })
        list.add(debugPage)  // 将Page对象添加到列表中


        containerView.b = list // 将列表数据设置到ContainerView中
        containerView.c = this // 设置ContainerView的监听器为this（当前Activity）

        val typeface = DrawableCache.get(R.font.montserrat_regular, this)
        containerView.setTitleStyle(typeface)  // 设置标题样式为指定字体
        containerView.setSubTitleStyle(typeface) // 设置副标题样式为指定字体
        containerView.setRightTextStyle(typeface)  // 设置右侧帮助文本信息样式为指定字体
        containerView.setRightTextSize(16)  // 设置右侧帮助文本信息字体大小
        containerView.setTitleColor(R.color.colorSettingTitle) // 设置标题字体颜色
        containerView.setRightTextColor(R.color.colorTextMessage) // 设置右侧帮助文本信息字体颜色
        containerView.setDividerMarginLeft(15) // 设置分割线左边距
        containerView.setDividerColor(R.color.colorSettingDivider) // 设置分割线颜色
        containerView.b()
    }


    override fun onCheckedChange(id: Int, isChecked: Boolean) {
        if (id == R.id.menu_auto_start) {
            val toggleItem = containerView.a(R.id.menu_auto_start) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.autoStartEnabled = !isChecked
            containerView.c(R.id.menu_auto_start, toggleItem)
        } else if (id == R.id.menu_notif) {
            val toggleItem = containerView.a(R.id.menu_notif) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.notificationsEnabled = !isChecked
            containerView.c(R.id.menu_notif, toggleItem)
        } else if (id == R.id.menu_sound_toggle) {
            ClickerSettings.soundEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_sound_toggle) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_sound_toggle, toggleItem)
        } else if (id == R.id.menu_vibration_toggle) {
            ClickerSettings.vibrationEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_vibration_toggle) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_vibration_toggle, toggleItem)
        } else if (id == R.id.menu_gplay_iap_manage_subscr) {
            ClickerSettings.overlayEnabled = !isChecked
            val overlayItem = containerView.a(R.id.menu_sound_toggle) as ToggleItem
            overlayItem.checked = !isChecked
            containerView.c(R.id.menu_sound_toggle, overlayItem)
        } else if (id == R.id.menu_click_duration) {
            val toggleItem = containerView.a(R.id.menu_click_duration) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.clickDurationMs = !isChecked
            AppSettings.sortOrder = 0
            containerView.c(R.id.menu_click_duration, toggleItem)
        } else if (id == R.id.menu_swipe_mode) {
            val toggleItem = containerView.a(R.id.menu_swipe_mode) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.swipeEnabled = !isChecked
            containerView.c(R.id.menu_swipe_mode, toggleItem)
        } else if (id == R.id.menu_random_offset) {
            val toggleItem = containerView.a(R.id.menu_random_offset) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.randomOffsetEnabled = !isChecked
            containerView.c(R.id.menu_random_offset, toggleItem)
        } else if (id == extraToggleId) {
            val toggleItem = containerView.a(extraToggleId) as ToggleItem
            toggleItem.checked = !isChecked
            ClickerSettings.clickDelayMs = !isChecked
            containerView.c(extraToggleId, toggleItem)
        } else if (id == R.id.menu_double_tap) {
            ClickerSettings.doubleTapEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_double_tap) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_double_tap, toggleItem)
        } else if (id == R.id.menu_auto_scroll) {
            ClickerSettings.scrollEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_auto_scroll) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_auto_scroll, toggleItem)
        } else if (id == R.id.menu_loop) {
            ClickerSettings.loopEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_loop) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_loop, toggleItem)
        } else if (id == R.id.menu_debug) {
            ClickerSettings.debugEnabled = !isChecked
            val toggleItem = containerView.a(R.id.menu_debug) as ToggleItem
            toggleItem.checked = !isChecked
            containerView.c(R.id.menu_debug, toggleItem)
        }
    }


    override fun onItemClick(id: Int) {
        val model = viewModel
        if (id == 2131362129) {
            MiscHelpers.scopeOf(model).launch(Dispatchers.IO) {
                model.reset()
            }
        } else if (id == R.id.menu_gplayiap_inapp_purchase_req) {
            val intent = Intent(this@DebugActivity, DebugClickActivity::class.java)
            this@DebugActivity.startActivity(intent)
        } else if (id == R.id.menu_gplay_iap_manage_subscr) {
            val array = arrayOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(this@DebugActivity)
            val charSequences: Array<out CharSequence> = array
            builder.setItems(
                charSequences,
                ItemClickListener(
                    this@DebugActivity,
                    array
                )
            ).create().show()
        } else if (id == R.id.menu_gplay_iap_manage_anyway) {
            // this item has no action
        } else if (id == R.id.menu_restore) {
            BillingConnector.instance().connect(
                this@DebugActivity,
                PurchaseCallbackImpl(this@DebugActivity)
            )
        } else if (id == R.id.menu_sync) {
            val callback = SyncCallbacks.current
            if (!NetworkUtils.isNetworkAvailable(this@DebugActivity)) {
                SyncPreferences.saveSyncStatus(SyncStatus(3))
                callback.onSyncFailed(SyncFailure(NoNetworkException().message))
            } else {
                if (!StringDecoder.isLoggedIn()) {
                    SyncPreferences.saveSyncStatus(SyncStatus(3))
                    callback.onSyncFailed(SyncFailure("can't delete without a login user"))
                } else {
                    DeleteJobHolder.deleteJob?.cancel(null)
                    DeleteJobHolder.deleteJob = GlobalScope.launch(Dispatchers.Main) {
                        DeleteUserDataCoroutine(StringDecoder).run(this)
                    }
                }
            }
        } else if (id == R.id.menu_what_new) {
            val currentLocale: Locale? = Languages.currentLocale
            val configuration: Configuration = getResources().getConfiguration()
            val conf = Configuration(configuration)
            conf.setLocale(currentLocale)
            val context: Context = createConfigurationContext(conf)
            val msg: String = context.getResources().getString(R.string.menu_what_new)
            ToastUtils.show(msg)
        } else if (id == R.id.menu_crash) {
            throw RuntimeException(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        } else if (id == R.id.menu_test_overlay2) {
            val handler: Handler = Handler(Looper.getMainLooper())
            handler.postDelayed(FlushTask(this@DebugActivity, 2), 200)
        } else if (id == R.id.menu_ad_submit) {
            this@DebugActivity.startActivity(Intent(this@DebugActivity, DebugAdActivity::class.java))
        } else if (id == R.id.menu_accessibility) {
            val header = AccessibilityWithBatteryApplyDialog(
                this@DebugActivity,
                ActionCallbackImpl(4),
                ActionStubImpl(1)
            )
            header.show()
        } else if (id == R.id.menu_privacy) {
            val toast: Toast = Toast.makeText(this@DebugActivity, getString(2131951708), 1)
            toast.show()
        } else if (id == R.id.menu_schedule) {
            val dialog: DurationPickerDialog = DurationPickerDialog(
                this@DebugActivity,
                1,
                true,
                DurationSelectListener(1)
            )
            dialog.show()
        } else if (id == R.id.menu_reminder) {
            ReminderNotifier.showReminder(this@DebugActivity)
        } else if (id == R.id.menu_engage) {
            this@DebugActivity.startActivity(
                Intent(
                    this@DebugActivity,
                    DebugRemoteActivity::class.java
                )
            )
        } else if (id == R.id.menu_reportbug) {
            MobileAds.openAdInspector(this@DebugActivity, ItemReselectListener(21))
        } else if (id == R.id.menu_reauth) {
            var msg2: String?
            if (BuildConfig.WXH.value) {
                msg2 = StringDecoder.decode("", "")
            } else {
                msg2 = StringDecoder.decode("", "")
            }
            Toast.makeText(this@DebugActivity, msg2, Toast.LENGTH_SHORT).show()
        } else if (id == R.id.menu_batch) {
            val instance = AutoClickerService.binder
            if (instance != null) {
                val controller = instance.service.overlayController
                if (controller != null) {
                    controller.showTooManyTip(2131231103, controller.context.getString(2131952030))
                }
            }
        } else if (id == R.id.menu_batch_add) {
            val instance = AutoClickerService.binder
            if (instance != null) {
                val controller = instance.service.overlayController
                if (controller != null) {
                    controller.showTooManyTip(2131231102, controller.context.getString(2131952224))
                }
            }
        } else if (id == R.id.menu_test_overlay) {
            val dialog: AppDialogBase = AppDialogBase(this@DebugActivity, {}, {})
            dialog.show()
        } else if (id == R.id.menu_interstitial) {
            val title: String = this@DebugActivity.getString(R.string.menu_interstitial)
            val message: String = this@DebugActivity.getString(
                R.string.label_ad_plus_data,
                StringDecoder.decode("Mg==", "bsvPWOpr")
            )
            val cancel: String = this@DebugActivity.getString(R.string.cancel)
            val ok: String = this@DebugActivity.getString(R.string.menu_interstitial)
            val listener = object : RunDialogListener {
                override fun onRightBtnClicked() {}
            }
            val dialog: ConfirmDialog = ConfirmDialog(
                this@DebugActivity,
                title,
                message,
                cancel,
                ok,
                listener,
                192
            )
            dialog.show()
        }
    }

    override fun initData() {
        super.initData()
        viewModel.database = NewClickDatabase.getInstance(this)
    }
}
