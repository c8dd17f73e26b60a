/*
 * Wraps an inflated BottomNavigationView in a FrameLayout and configures it from XML attributes
 * during construction: a required menu, item text colors and a solid background color. Item taps
 * are forwarded to an optional NavigationListener, or the bar can be bound to a NavController
 * instead. Construction order matters: the nav view is inflated first, the solidColor initializer
 * then sets up the menu and listener, and init finally paints a background with rounded top
 * corners tinted with solidColor.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable

class BottomNavBar @SuppressLint("RestrictedApi", "WrongConstant") constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(
    context, attrs
) {
    /**
     * Must stay declared above solidColor, whose initializer configures this view.
     */
    private val bottomNavigationView = let {
        View.inflate(getContext(), R.layout.bottomnavbar_main, this)
        findViewById<BottomNavigationView>(R.id.bubbleTabBar)
    }

    /**
     * Beyond the color, this initializer inflates the menu and installs the selection listener.
     * When solid_color is absent, it falls back to the nav view's own solidColor.
     */
    private val solidColor: Int = let {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.BottomNavBar, 0, 0
        ).let {
            val pColor: Int = bottomNavigationView.solidColor
            val pMenu: Int = it.getResourceId(R.styleable.BottomNavBar_menu, -1)
            val pColors: ColorStateList? = it.getColorStateList(R.styleable.BottomNavBar_colors)
            it.getColor(R.styleable.BottomNavBar_solid_color, pColor).apply {
                // A missing menu attribute comes back as the -1 default; it is logged and
                // construction fails with NotFoundException.
                if (pMenu == -1) {
                    Log.e("BottomNavBar", StringDecoder.decode("I2VZdRplRUksIANoGHUNZGVuK3RHYi0gFnUbbC4=", "l2BNxwef"))
                    throw Resources.NotFoundException(StringDecoder.decode("PGUrdXhtHnMWIDRlRWEqZC1kdXQMIDpvQXQmbRphTy4=", "9DqEXk12"))
                }
                bottomNavigationView.inflateMenu(pMenu)
                // A null tint list shows menu icons in their own colors.
                bottomNavigationView.itemIconTintList = null
                bottomNavigationView.itemTextColor = pColors
                bottomNavigationView.labelVisibilityMode = 1
                // navigationListener is read at tap time, so a listener set after construction
                // still receives taps. Returning true lets the item become selected.
                bottomNavigationView.setOnNavigationItemSelectedListener {
                    val pMenuItem = bottomNavigationView.menu.findItem(it.itemId)
                    if (navigationListener != null) {
                        navigationListener?.onItemSelected(pMenuItem)
                    }
                    true
                }
            }
        }
    }

    /**
     * Declared after both properties, so solidColor is already computed when setBackground reads
     * it.
     */
    init {
        setBackground(resources.getDimensionPixelSize(R.dimen.bg_bottom_nav))
        // Replaces the nav view's own inset listener with one that returns insets unchanged and
        // does nothing else.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigationView) { _, insets -> insets }
    }

    companion object {
        const val initialIndex: Int = 0
    }

    /**
     * Fills the bar with the solid color and rounds its top corners by [pSize] pixels.
     */
    fun setBackground(pSize: Int) {
        if (bottomNavigationView == null) {
            return
        }
        val shapeDrawable = MaterialShapeDrawable()
        val cornerSize = pSize.toFloat()
        // Only the top corners are rounded. pSize is also used as the shadow radius.
        val shapeModel = shapeDrawable.shapeAppearanceModel.toBuilder()
            .setTopRightCornerSize(cornerSize)
            .setTopLeftCornerSize(cornerSize)
            .build()
        shapeDrawable.setTint(solidColor)
        shapeDrawable.setShapeAppearanceModel(shapeModel)
        shapeDrawable.setPaintStyle(Paint.Style.FILL)
        shapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        shapeDrawable.initializeElevationOverlay(context)
        shapeDrawable.setShadowRadius(pSize)
        shapeDrawable.setShadowColor(resources.getColor(2131099703))
        ViewCompat.setBackground(bottomNavigationView, shapeDrawable)
    }

    private var navigationListener: NavigationListener? = null

    /**
     * sets and enable the bottom navigation specified listener.
     */
    fun setBottomNavigationListener(navigationListener: NavigationListener?) {
        this.navigationListener = navigationListener
    }

    fun setBottomNavigationFabListener(fabListener: FabListener?) {
    }

    interface FabListener {
    }

    /** Selects the tab at [index] as a tap would. */
    fun selectTab(index: Int) {
        // getItem throws for an index outside the menu. Selecting this way invokes the
        // item-selected listener, and with it navigationListener.
        bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(index).itemId
    }

    fun interface NavigationListener {
        fun onItemSelected(menuItem: MenuItem)
    }

    fun setupWithNavController(navController: NavController) {
        // NavigationUI installs its own item-selected listener, replacing the one from
        // construction, so navigationListener no longer receives taps after this call.
        bottomNavigationView?.let { NavigationUI.setupWithNavController(it, navController) }
        // reselecting the current item does nothing
        bottomNavigationView?.setOnNavigationItemReselectedListener { }
    }
}
