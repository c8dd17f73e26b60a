package debugui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import android.widget.Toast
import billingcallbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import userconfig.helper.ClickerSettings

/** The debug screen's switch: [ClickerSettings.hideOnLaunch] follows it. */
class VipSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        ClickerSettings.hideOnLaunch = checked
    }
}

/** The first overlay position of the debug screen: checked, it sets [ClickerSettings.overlayPosition] 0. */
class FirstPositionListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) ClickerSettings.overlayPosition = 0
    }
}

/** The second overlay position of the debug screen: checked, it sets [ClickerSettings.overlayPosition] 1. */
class SecondPositionListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) ClickerSettings.overlayPosition = 1
    }
}

/** The debug screen's first option: checked, it sets [ClickerSettings.repeatCount] 0. */
class OptionOneListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) ClickerSettings.repeatCount = 0
    }
}

/** The debug screen's second option: checked, it sets [ClickerSettings.repeatCount] 1. */
class OptionTwoListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) ClickerSettings.repeatCount = 1
    }
}

/** The debug screen's third option: checked, it sets [ClickerSettings.repeatCount] 2. */
class OptionThreeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) ClickerSettings.repeatCount = 2
    }
}

/** A product picked in the debug screen's list: Play's page that manages that subscription opens. */
class ItemClickListener(private val activity: Activity, private val products: Array<String>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val uri = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=" + products[which] +
                "&package=" + activity.packageName
        )
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** The debug screen's restore: once billing is connected, the purchases found are shown. */
class PurchaseCallbackImpl(private val activity: Activity) : BillingCallback {
    override fun onClientReady(client: BillingClient) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            activity.runOnUiThread {
                Toast.makeText(activity, "purchases: ${purchases.size} (${result.responseCode})", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError(message: String) {
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }
}
