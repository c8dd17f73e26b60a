/*
 * Builds a screen with two toggle rows and three check boxes, and runs integrity checks before,
 * between and after the view setup. initView runs the DebugDetector and SignatureCheck comparisons
 * around building one PageBuilder card. It hands that card and this activity to the ContainerView
 * and then calls its b(). The toggle rows read and write ClickerSettings.holdEnabled and
 * showTutorial through onCheckedChange. The check boxes add or remove decoded strings in the
 * ClickerSettings.excludedApps set through the shared CheckedListener object, and onCheckedChange
 * relies on containerView having been assigned in initView.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.debug

import android.widget.CompoundButton
import androidx.activity.ComponentActivity
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.appcompat.widget.setting.view.PageBuilder
import androidx.appcompat.widget.setting.view.SettingRowListener
import androidx.appcompat.widget.setting.view.ToggleItem
import androidx.viewbinding.ViewBindings
import app.ads.MiscHelpers
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.ui2.CheckBoxBinding
import guard.ActivityTamperCheck
import nav.BackActivity
import app.res.DrawableCache
import signature.SignatureCheck
import app.security.DebugDetector
import userconfig.helper.ClickerSettings
import app.plugin.util.StringDecoder

class DebugRemoteActivity : BackActivity(), SettingRowListener {

    /**
     * The three check views are looked up by id in the activity's content root, and the root
     * itself is cast to ContainerView, so a layout whose root is not a ContainerView makes this
     * cast throw.
     */
    private val bindingDelegate = ActivityViewBindingProperty { activity: ComponentActivity ->
        val root = MiscHelpers.findContentRootView(activity)
        CheckBoxBinding(
            ViewBindings.findChildViewById(root, R.id.check_two),
            ViewBindings.findChildViewById(root, R.id.check_three),
            ViewBindings.findChildViewById(root, R.id.check_one),
            root as ContainerView
        )
    }
    val binding by bindingDelegate

    /**
     * Assigned in initView and read by onCheckedChange, so a row callback before initView would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var containerView: ContainerView

    override fun getLayoutId() = R.layout.include_debug

    override fun initView() {
        // The tamper check (a proxied package manager halts) runs before any view setup, so its effect applies before the rows are built.
        ActivityTamperCheck.check(this)
        // Integrity check: a slice of the detector's string must match the expected value
        try {
            // substring(1643, 1674) takes 31 characters; a shorter string throws
            // StringIndexOutOfBoundsException, which the catch below turns into fail().
            val signature = DebugDetector.signatureOf(this).substring(1643, 1674)
            val actual = signature.toByteArray()
            val expected = "f25d02e24996e206058da17a2d27e8d".toByteArray()
            // The clock's parity picks the comparison: on even milliseconds only a random prefix
            // is compared, otherwise the full byte arrays.
            if (System.currentTimeMillis() % 2L == 0L) {
                // nextInt(0, n) returns a value in [0, n), so with 31 bytes end lies in 0..14 and
                // the inclusive loop compares between 1 and 15 leading bytes; for example end = 3
                // checks bytes 0 to 3.
                val end = DebugDetector.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    DebugDetector.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                DebugDetector.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugDetector.fail()
        }
        // The first read of binding here runs the delegate's lambda to build it.
        val containerView = binding.root
        this.containerView = containerView
        // One card holds both toggle rows, with dividers drawn above and below it.
        val cards = arrayListOf<PageBuilder>()
        val card1 = PageBuilder()
        card1.showTopDivider = true
        card1.showBottomDivider = true

        val reset = ToggleItem(R.id.container_debug_reset)
        reset.titleRes = R.string.debug_reset_settings
        // Initial checked states come from ClickerSettings, so the rows show the stored values
        // when the screen opens.
        reset.checked = ClickerSettings.holdEnabled
        card1.add(reset)

        val debug = ToggleItem(R.id.container_show_ads_tutorial)
        debug.msg = StringDecoder.decode("qpfl6amclKLP5viFnJr15fG5harG5sWHr6Gx5MmYiIyW", "I9um65As")
        debug.checked = ClickerSettings.showTutorial
        card1.add(debug)

        try {
            // This uses the same check pattern as above, on a 31-character slice (499 until 530)
            // of the app signature (SignatureCheck).
            val signature = SignatureCheck.getSignature(this).substring(499, 530)
            val actual = signature.toByteArray()
            val expected = "d6f756e7461696e2056696577311430".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // This uses the same check pattern on a 31-character slice (2492 until 2523) of
            // the app signature (SignatureCheck).
            val signature = SignatureCheck.getSignature(this).substring(2492, 2523)
            val actual = signature.toByteArray()
            val expected = "8ac8871a99bb399e3bcae5ef378381b".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        cards.add(card1)
        containerView.b = cards
        containerView.c = this
        // One typeface from DrawableCache is used for titles, subtitles and right-hand text alike.
        val typeface = DrawableCache.get(R.font.montserrat_regular, this)
        containerView.setTitleStyle(typeface)
        containerView.setSubTitleStyle(typeface)
        containerView.setRightTextStyle(typeface)
        containerView.setRightTextSize(16)
        containerView.setTitleColor(R.color.black)
        containerView.setRightTextColor(R.color.blue2)
        containerView.setSubTitleColor(R.color.blue2)
        containerView.setDividerColor(R.color.divider)
        containerView.setDividerMarginLeft(15)
        containerView.b()

        try {
            // This uses the same check pattern on a 31-character slice (2451 until 2482) of
            // the app signature (SignatureCheck). It runs after the rows are already shown.
            val signature = SignatureCheck.getSignature(this).substring(2451, 2482)
            val actual = signature.toByteArray()
            val expected = "03a677aeac77292a6e459d649237124".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        // The tamper check runs a second time, after the rows are already built and shown.
        ActivityTamperCheck.check(this)

        // Read once; the three boxes below test their membership against this snapshot.
        val excludedApps = ClickerSettings.excludedApps

        // Listeners are attached before the initial values are set, so any box switched to checked
        // below fires CheckedListener at once, which assigns excludedApps again.
        binding.check1.setOnCheckedChangeListener(CheckedListener)
        binding.check2.setOnCheckedChangeListener(CheckedListener)
        binding.check3.setOnCheckedChangeListener(CheckedListener)

        // A box starts checked only when its decoded string is already in excludedApps.
        binding.check1.isChecked = excludedApps.contains(StringDecoder.decode("FTE=", "2n2a2JxL"))
        binding.check2.isChecked = excludedApps.contains(StringDecoder.decode("FTI=", "0BAosolt"))
        binding.check3.isChecked = excludedApps.contains(StringDecoder.decode("ITM=", "YjxQVh99"))
    }

    /**
     * Row clicks are ignored; only toggle changes are handled.
     */
    override fun onItemClick(containerId: Int) {

    }

    /**
     * For each of the two rows, the ToggleItem is fetched with containerView.a, the inverse of b
     * is stored both in the item and in ClickerSettings, and the item is passed back through
     * containerView.c. Any other id does nothing.
     */
    override fun onCheckedChange(containerId: Int, b: Boolean) {
        when (containerId) {
            R.id.container_debug_reset -> {
                val card = containerView.a(R.id.container_debug_reset)
                val item = card as ToggleItem
                item.checked = !b
                ClickerSettings.holdEnabled = !b
                containerView.c(R.id.container_debug_reset, item)
            }
            R.id.container_show_ads_tutorial -> {
                val card = containerView.a(R.id.container_show_ads_tutorial)
                val item = card as ToggleItem
                item.checked = !b
                ClickerSettings.showTutorial = !b
                containerView.c(R.id.container_show_ads_tutorial, item)
            }
        }
    }

    /**
     * Both toolbar calls go through ?., so if findToolbar returns null the screen has no icon or
     * title but nothing throws.
     */
    override fun initToolbar() {
        findToolbar()?.setNavigationIcon(R.drawable.lib_back)
        val title = StringDecoder.decode("pr-r5-CL07zo5fWzn7Di6OqV", "3sOohipX")
        val toolbar = findToolbar()
        toolbar?.setTitle(title)
    }

    /**
     * A single stateless object shared by all three check boxes: it maps the button id to a
     * decoded string and mirrors the checked state into excludedApps. A null button or an unknown
     * id changes nothing.
     */
    object CheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
            if (button == null) return
            when (button.id) {
                R.id.check_one -> updateSelection(StringDecoder.decode("FzE=", "bwycvLKy"), checked)
                R.id.check_two -> updateSelection(StringDecoder.decode("FTI=", "0k5XTUQT"), checked)
                R.id.check_three -> updateSelection(StringDecoder.decode("FTM=", "kS04UIof"), checked)
            }
        }

        /**
         * Copies excludedApps into a new HashSet, adds or removes the string, and assigns the
         * whole set back, so the setting is replaced rather than changed in place. Adding a string
         * that is already there, or removing one that is absent, leaves the contents unchanged but
         * still assigns the set.
         */
        fun updateSelection(selection: String, checked: Boolean) {
            if (checked) {
                val set = ClickerSettings.excludedApps.toHashSet()
                set.add(selection)
                ClickerSettings.excludedApps = set
            } else {
                val set = ClickerSettings.excludedApps.toHashSet()
                set.remove(selection)
                ClickerSettings.excludedApps = set
            }
        }
    }
}
