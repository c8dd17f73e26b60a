/*
 * Shows a dialog whose body is a ViewPager2 of pages paired with a TabLayout, where page 0 is a
 * header page and every later page is an options page. setupViews wires the close button, installs
 * TabAdapter, links tabs to pages with a TabLayoutMediator, registers TabSelectionListener to
 * recolor tab titles, then jumps to the starting page without animation. TabAdapter inflates and
 * binds each page by position. It tints the top icon with one of two lazily resolved colors picked
 * by useAltIcon and flips the arrow for right-to-left locales. isAltLayout picks the dialog
 * layout, and ConfigHelper.isKnownModel picks the options page layout.
 */
package app.guild.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.action.ColorLazyInit
import app.action.HideOnTouchAction
import app.adapters.MultiDelegate
import app.autoclicker.ui.DialogDismissListener
import app.base.BaseDialog
import app.callbacks.DefaultsFactory
import androidx.core.content.ContextCompat
import app.engage.ConfigHelper
import app.locale.LocaleUtils
import app.support.LazyFactory
import app.ui.clicks.ItemClickListener
import app.ui.listeners.LanguageListInitializer
import app.views.setImageFromResource
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * isAltLayout is read only here, to pick the dialog layout; the other two flags are read in
 * setupViews and while binding pages.
 */
internal class ModeSelectDialog(val activity: Activity,
                                val isAltLayout: Boolean,
                                val useAltIcon: Boolean,
                                val startOnSecondTab: Boolean)
    : BaseDialog(activity = activity, resourceLayoutIdentifier = if (isAltLayout) R.layout.dlg_mode_select_2 else R.layout.dlg_mode_select,
             themeResId = 16) {

    @JvmField
    var dirty: Boolean = false
    /**
     * Both tints are private and read only while binding a page icon, so their initializers are
     * deferred until a page first binds rather than run at construction.
     */
    private val normalTint: Int by LazyFactory.synchronizedLazy(ColorLazyInit(this, 9)) as Lazy<Int>
    private val altTint: Int by LazyFactory.synchronizedLazy(HideOnTouchAction(this, 8)) as Lazy<Int>
    /**
     * Held as the Lazy itself rather than as a delegate; getItemCount casts its value to an array
     * and uses the length as the page count, so a value of any other type throws
     * ClassCastException.
     */
    val tabTitles: Lazy<Any?> = LazyFactory.synchronizedLazy(LanguageListInitializer(this, 5))

    /**
     * Read by TabSelectionListener whenever a tab loses selection.
     */
    val unselectedTabColor: Int by LazyFactory.synchronizedLazy<Any?>(DefaultsFactory(this, 8)) as Lazy<Int>

    @JvmField
    val selectedTabColor = -1

    override fun setupViews() {
        setCanceledOnTouchOutside(true)
        rootView.findViewById<View>(R.id.close_btn).setOnClickListener(ItemClickListener(this, 4))
        val pager = rootView.findViewById<ViewPager2>(R.id.view_pager)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tab_layout)

        // If the inflated layout lacks either view, nothing below runs, so there is no adapter, no
        // tabs and no dismiss listener.
        if (pager != null && tabLayout != null) {
            val adapter = TabAdapter(context = activity)

            // The adapter must be set before TabLayoutMediator.attach, which throws
            // IllegalStateException when the ViewPager2 has no adapter.
            pager.adapter = adapter

            TabLayoutMediator(
                    tabLayout, pager,
                    MultiDelegate(this, 12)).attach()

            // Added before setCurrentItem so that a start on page 1 changes the selected tab while
            // this listener is registered, and the tab titles get recolored.
            tabLayout.addOnTabSelectedListener(TabSelectionListener(dialog = this))

            // Set initial tab
            pager.setCurrentItem(
                    if (startOnSecondTab) 1 else 0,
                    false
            )
            setOnDismissListener(DialogDismissListener(this, 1))
        }
    }

    inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class OptionHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class TabAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun getItemCount(): Int = (tabTitles.value as Array<*>).size

        /**
         * Each position is its own view type, so onCreateViewHolder builds a HeaderHolder for 0
         * and an OptionHolder for any other, which keeps the casts in onBindViewHolder valid;
         * positions above 1 are created but get no binding.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (position) {
                0 -> {
                    val header = holder as HeaderHolder

                    // setTint returns Unit, so inside let the receiver this is still the drawable
                    // from apply and the tinted drawable reaches top_bar_icon; a null drawable
                    // leaves the icon untouched.
                    if (useAltIcon) {
                        ContextCompat.getDrawable(context, R.drawable.ic_advanced_settings)
                            ?.apply {
                                setTint(altTint).let {
                                    header.itemView.findViewById<ImageView>(R.id.top_bar_icon)
                                        .setImageDrawable(this)
                                }
                            }
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.ic_settings)?.apply {
                            setTint(normalTint).let {
                                header.itemView.findViewById<ImageView>(R.id.top_bar_icon)
                                    .setImageDrawable(this)
                            }
                        }
                    }
                    // Only right-to-left locales swap in the right-pointing arrow; otherwise the
                    // arrow declared in the layout stays.
                    if (LocaleUtils.isRtlLanguage(context = this@ModeSelectDialog.context)) header.itemView.findViewById<ImageView>(R.id.arrow_icon)
                        .setImageFromResource(resId = R.drawable.website_notice_arrow_right)
                }

                1 -> {
                    val normal = holder as OptionHolder

                    // onCreateViewHolder used this same check to choose item_tab_normal_2 over
                    // item_tab_normal, and here it also decides whether the touch count row is
                    // shown or removed from the layout.
                    val hasAllFeatures =
                        ConfigHelper.isKnownModel()

                    normal.itemView.findViewById<View>(R.id.touch_count_row).visibility =
                        if (hasAllFeatures) View.VISIBLE else View.GONE

                    normal.itemView.findViewById<View>(R.id.locking_row).visibility = View.VISIBLE
                    normal.itemView.findViewById<View>(R.id.multi_click_row).visibility =
                        View.VISIBLE

                    if (useAltIcon) {
                        ContextCompat.getDrawable(context, R.drawable.ic_advanced_settings)?.apply {
                            setTint(altTint).let { normal.itemView.findViewById<ImageView>(R.id.top_bar_icon)
                                .setImageDrawable(this) }
                        }
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.ic_settings)?.apply {
                            setTint(normalTint).let { normal.itemView.findViewById<ImageView>(R.id.top_bar_icon)
                                .setImageDrawable(this) }
                        }
                    }

                    normal.itemView.findViewById<ClickSelectorView>(R.id.click_selector_1)
                        .updateText(text = 1.toString(), reset = true)
                    normal.itemView.findViewById<ClickSelectorView>(R.id.click_selector_2)
                        .updateText(text = 2.toString(), reset = true)
                    normal.itemView.findViewById<ClickSelectorView>(R.id.click_selector_3)
                        .updateText(text = 2.toString(), reset = true)

                    if (LocaleUtils.isRtlLanguage(context = this@ModeSelectDialog.context)) normal.itemView.findViewById<ImageView>(R.id.arrow_icon)
                        .setImageFromResource(resId = R.drawable.website_notice_arrow_right)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    HeaderHolder(view = LayoutInflater.from(context).inflate(R.layout.item_tab_header_2,
                                                                             parent, false))
                }
                else -> {
                    OptionHolder(view = LayoutInflater.from(context).inflate(if (ConfigHelper.isKnownModel()) R.layout.item_tab_normal_2 else R.layout.item_tab_normal,
                                                                             parent, false))
                }
            }
        }
    }
}
