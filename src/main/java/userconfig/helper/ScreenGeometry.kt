/*
 * Holds process-wide screen state: the real size, rotation, navigation bar height and layout
 * flags. It turns overlay window positions into display coordinates for each rotation. init or
 * updateDisplay fill this state and register a configuration receiver, and that receiver's
 * ConfigChangeListener keeps rotation, size and bar height current and passes changes to the
 * listeners list. The mapping and clamping methods read the state, so until updateDisplay runs
 * they work with a 0x0 size and rotation 0.
 */
package userconfig.helper

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import app.plugin.util.StringDecoder
import app.device.DisplayHelper
import app.log.Logger
import app.log.logD
import app.scenario.GestureRecord
import app.util.MiscUtils
import remote.AdUtils

object ScreenGeometry {

    /** Java and Kotlin callers reach the object as `ScreenGeometry.instance`. */
    @JvmField
    val instance: ScreenGeometry = this

    /**
     * Real display size as (x, y) from DisplayHelper.getRealSize. It stays (0, 0) until
     * updateDisplay runs.
     */
    var screenSize: Pair<Int, Int> = Pair(0, 0)
    var displayHelper: DisplayHelper? = null
    var rotation = 0

    /**
     * Set true by updateDisplay when the computed diagonal is 7 inches or more; isLargeScreen
     * reads it.
     */
    var isSmallScreen = false
    var useSpecialLayout = false

    var navigationBarHeight = 0
    var noNavigationBar = true
    /**
     * Chooses the branch in getClampedPosition; updateTimeCheck recomputes it.
     */
    var clampToScreen = true


    /**
     * Shared scratch point returned by getOrientedSize. Every call returns this same instance, so
     * a later call overwrites values an earlier caller still holds.
     */
    val tmpPoint = Point()
    val listeners = ArrayList<Function1<Int, Unit>>()

    /**
     * Halves each dimension and truncates, so a 1080x2400 screen gives [540, 1200].
     */
    fun getCenter(): Array<Int> {
        return arrayOf((screenSize.first * 0.5f).toInt(), (screenSize.second * 0.5f).toInt())
    }

    fun visibleNavigationBarHeight(): Int {
        if (noNavigationBar)
            return 0
        return navigationBarHeight
    }

    /**
     * Adds delta to both coordinates first, then maps by rotation. Rotations 0, 2 and unknown pass
     * through. Rotation 1 maps to (width - y, x). Rotation 3 maps to (y, height - x), minus the
     * visible bar height unless isLargeScreen. Example: rotation 1, 1080 wide, x=100, y=200,
     * delta=20 gives (860, 120).
     */
    fun toDisplayCoordinates(x: Int, y: Int, delta: Int): Pair<Int, Int> {
        val registeredX = x + delta
        val registeredY = y + delta
        return when (rotation) {
            0 -> Pair(registeredX, registeredY)

            1 -> Pair(screenSize.first - registeredY, registeredX)

            2 -> Pair(registeredX, registeredY)

            3 -> {
                if (isLargeScreen()) Pair(
                    registeredY,
                    screenSize.second - registeredX
                ) else Pair(
                    registeredY,
                    screenSize.second - registeredX - visibleNavigationBarHeight()
                )
            }

            else -> {
                Pair(registeredX, registeredY)
            }
        }
    }

    /**
     * Swaps width and height for rotations 1 and 3.
     */
    fun getOrientedSize(): Point {
        if (isLandscape()) {
            tmpPoint.x = screenSize.second
            tmpPoint.y = screenSize.first
        } else {
            tmpPoint.x = screenSize.first
            tmpPoint.y = screenSize.second
        }
        return tmpPoint
    }

    /**
     * Passes half the icon size as delta, so the result is the icon's center. With size 40 and lp
     * (10, 30) in rotation 0 it gives (30, 50).
     */
    fun getPosition(lp: WindowManager.LayoutParams): Pair<Int, Int> {
        val d = IconSize.size / 2
        return toDisplayCoordinates(lp.x, lp.y, d)
    }


    /**
     * Returns a new Point each call, unlike getOrientedSize.
     */
    fun getScreenSize(): Point {
        return Point(
            screenSize.first,
            screenSize.second
        )
    }

    /**
     * Only rotations 1 and 3 count as landscape; 0, 2 and any other value count as portrait.
     */
    fun isLandscape(): Boolean {

        var sx = rotation
        return sx == 1 || 3 == sx
    }

    /**
     * When this is true, the rotation-3 branches elsewhere skip the navigation bar offset.
     */
    fun isLargeScreen(): Boolean {
        if (useSpecialLayout)
            return true
        return isSmallScreen || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    fun clampX(
        x: Int,
        delta: Int
    ): Int {
        // Sends x to MiscUtils.clamp with bounds 0 and width - delta in rotation 0, 2 or unknown,
        // and 0 and height - delta in rotations 1 and 3. In rotation 3 without isLargeScreen, x
        // and both bounds move down by the visible bar height. Example: bar 100, height 2400,
        // delta 40, x=50 gives clamp(-50, -100, 2260).
        when (rotation) {
            0 -> {
                return MiscUtils.clamp(
                    x, 0,
                    screenSize.first - delta
                )
            }

            1 -> {
                return MiscUtils.clamp(
                    x, 0,
                    screenSize.second - delta
                )
            }

            3 -> {
                if (isLargeScreen()) {
                    return MiscUtils.clamp(
                        x, 0,
                        screenSize.second - delta
                    )
                } else {
                    return MiscUtils.clamp(
                        (x - visibleNavigationBarHeight()),
                        (-visibleNavigationBarHeight()),
                        (screenSize.second - visibleNavigationBarHeight() - delta)
                    )
                }
            }

            else -> {
                return MiscUtils.clamp(
                    x, 0,
                    screenSize.first - delta
                )
            }
        }
    }

    fun clampY(
        y: Int,
        delta: Int
    ): Int {
        // The upper bound uses the width in rotations 1 and 3 and the height otherwise, minus
        // delta.
        val ch =
            if (rotation == 1 || 3 == rotation) screenSize.first else screenSize.second
        return MiscUtils.clamp(
            y, 0,
            ch - delta
        )
    }

    /**
     * Uses the same rotation mapping as toDisplayCoordinates, applied to the rectangle's center
     * with integer halving. Example: rotation 1, 1080 wide, x=100, y=200, 50x80 gives (1080 - 200
     * - 40, 100 + 25) = (840, 125).
     */
    fun centerOf(x: Int, y: Int, width: Int, height: Int): Pair<Int, Int> {

        return when (rotation) {
            0 -> Pair(x + width / 2, y + height / 2)

            1 -> Pair(
                (screenSize.first - y - height / 2), (x + width / 2)
            )

            2 -> Pair(x + width / 2, y + height / 2)

            3 -> {
                if (isLargeScreen()) {
                    Pair(
                        (y + height / 2),
                        (screenSize.second - x - width / 2),
                    )
                } else {
                    Pair(
                        (y + height / 2),
                        (screenSize.second - x - width / 2 - visibleNavigationBarHeight()),
                    )
                }
            }

            else -> {
                Pair(x + width / 2, y + height / 2)
            }
        }
    }


    fun computeClampedPosition(
        x: Int,
        y: Int,
        margin: Int
    ): Pair<Int, Int> {
        // Rotations 0, 2 and unknown only cap each coordinate from above at size - margin and
        // leave negative values unchanged; (1200, -5) on 1080x2400 with margin 40 gives (1040,
        // -5). Rotation 1 returns (y, width - x - margin). Rotation 3 returns (height - y -
        // margin, x), less the bar height when not isLargeScreen. Neither rotation 1 nor 3 applies
        // any cap.
        val position = when (rotation) {
            0 -> {
                val deltaX = screenSize.first - margin
                val clampedX = if (x > deltaX) deltaX else x
                val deltaY = screenSize.second - margin
                val clampedY = if (y > deltaY) deltaY else y
                Pair(
                    clampedX,
                    clampedY
                )
            }

            1 -> {
                val delta = screenSize.first - x
                Pair(y, delta - margin)
            }


            3 -> {
                if (isLargeScreen()) {
                    Pair(
                        (screenSize.second) - y - margin,
                        x
                    )
                } else Pair(
                    (screenSize.second) - y - margin - visibleNavigationBarHeight(),
                    x
                )
            }


            else -> {
                val deltaX = screenSize.first - margin
                val clampedX = if (x > deltaX) deltaX else x
                val deltaY = screenSize.second - margin
                val clampedY = if (y > deltaY) deltaY else y
                Pair(
                    clampedX,
                    clampedY
                )
            }
        }
        StringDecoder.decode("LXUxb3BhAHQ=", "VGF4xSdn").logD("${position.first} : ${position.second}")
        return position
    }


    /**
     * Without force, updateDisplay builds state only the first time. The helper then gets display
     * 0 from DisplayManager and reloads its info, and rotation is read from that display. Rotation
     * falls back to 0 only when no helper exists.
     */
    fun init(application: Application) {
        updateDisplay(application, false)
        val helper = displayHelper
        if (helper != null) {
            helper.display = application.getSystemService(DisplayManager::class.java)
                .getDisplay(0)
            helper.displayInfo = helper.loadDisplayInfo()
        }
        val dis = displayHelper
        rotation = if (dis != null) {
            dis.display!!.rotation
        } else {
            0
        }

        val res = application.resources
        // A missing platform dimen resolves to id 0, which leaves the height at 0.
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val nav_height =
            if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0

        navigationBarHeight = nav_height
    }


    /**
     * Maps (x, y) with margin 0 and builds a width x height rectangle centered there. It shifts
     * the rectangle inside the oriented size, fixing left and top first and then right and bottom.
     * For a rectangle larger than the screen the later shift wins, so left or top can end up
     * negative. Example: rotation 0, 1080x2400, (1070, 100), 100x100 gives (980, 50).
     */
    fun castAndFixPosition(x: Int, y: Int, width: Int, height: Int): Point {
        val center = computeClampedPosition(x, y, 0)
        val b = Rect()
        val cursize: Point = getOrientedSize()
        b[center.first - width / 2, center.second - height / 2, center.first + width / 2] =
            center.second + height / 2
        Logger.tag(StringDecoder.decode("L3VDbwthRXQ=", "AdpRW1Or"))
            .d("autoCastXYAndFix ox:$x oy:$y w:$width h:$height cx:$x cy:$y cxy:$center b:$b")
        if (b.left < 0) b.offset(-b.left, 0)
        if (b.top < 0) b.offset(0, -b.top)
        if (b.right > cursize.x) {
            b.offset(cursize.x - b.right, 0)
        }
        if (b.bottom > cursize.y) b.offset(0, cursize.y - b.bottom)
        return Point(b.left, b.top)
    }


    fun getClampedPosition(x: Int, y: Int): Pair<Int, Int> {

        // With clamping on, the icon size is the margin; otherwise the code bounds each coordinate
        // to 0..dimension - icon size with landscape-swapped dimensions and no rotation mapping.
        if (clampToScreen) {
            return computeClampedPosition(x, y, IconSize.size)
        }
        if (isLandscape()) {
            return Pair(
                MiscUtils.clamp(
                    x, 0,
                    screenSize.second - IconSize.size
                ),
                MiscUtils.clamp(
                    y, 0,
                    screenSize.first - IconSize.size
                )
            )
        }
        return Pair(
            MiscUtils.clamp(
                x, 0,
                screenSize.first - IconSize.size
            ),
            MiscUtils.clamp(
                y, 0,
                screenSize.second - IconSize.size
            )
        )
    }


    /**
     * Returns at once when a helper exists and force is false. Otherwise it builds a new helper
     * and reads size and rotation. It computes the diagonal in inches as sqrt((wPx/xdpi)^2 +
     * (hPx/ydpi)^2); 1600x2560 at 320 dpi gives sqrt(25 + 64), about 9.4.
     */
    fun updateDisplay(app: Application, force: Boolean) {
        if (!force && displayHelper != null) {
            return
        }
        val smallestScreenWidthDp = app.resources.configuration.smallestScreenWidthDp
        val helper = DisplayHelper(app)
        val point = helper.getRealSize()
        screenSize = Pair(point.x, point.y)
        helper.display?.let { display ->
            rotation = display.rotation
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)

            // screen diagonal in inches
            metrics.widthPixels.div(metrics.xdpi).let {
                Math.pow(it.toDouble(), 2.0).let { a ->
                    metrics.heightPixels.div(metrics.ydpi).let {
                        Math.pow(it.toDouble(), 2.0).let { b ->
                            isSmallScreen = Math.sqrt(a + b) >= 7.0
                        }
                    }
                }
            }
        }

        val configListener = ConfigChangeListener(app, helper)
        val oldHelper = displayHelper
        // A newly created ConfigChangeListener has no equals override, so it never equals the old
        // helper's listener. Each forced update therefore unregisters the old receiver and
        // registers the new helper's receiver for configuration broadcasts.
        if (configListener != oldHelper?.configListener) {
            if (oldHelper != null && oldHelper.configListener != null) {
                app.unregisterReceiver(oldHelper.configReceiver)
                oldHelper.configListener = null
            }

            helper.configListener = configListener

            // From Android 14 the platform expects an explicit export flag on receivers registered
            // at runtime, so this path passes one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                app.registerReceiver(
                    helper.configReceiver,
                    IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                app.registerReceiver(
                    helper.configReceiver,
                    IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
                )
            }
        }
        // Assigned only after the receiver swap, so oldHelper above still refers to the previous
        // helper.
        displayHelper = helper
        val res = app.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val nav_height =
            if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
        navigationBarHeight = nav_height

        val manufacturer = Build.MANUFACTURER
        var specialDevice = false
        // The flag is set outright when the manufacturer contains a decoded value, compared
        // case-sensitively. Otherwise it is set only when the list fetched via AdUtils, split on a
        // decoded separator, holds an entry equal to MODEL_SDKINT.
        if (!manufacturer.contains(StringDecoder.decode("BFUEV3ZJ", "75mLTM8A"), ignoreCase = false)) {
            val models = AdUtils.getString(StringDecoder.decode("H2sscGFvB2E2aQJuRzcw", "5LbU4GK5"), "")
            if (models != null && models.length != 0) {
                try {
                    if (models.split(StringDecoder.decode("LA==", "iTzUbqo6"))
                            .contains(Build.MODEL + "_" + Build.VERSION.SDK_INT)
                    ) {
                        specialDevice = true
                    }
                } catch (e: Exception) {
                    // a malformed model list leaves the flag unset
                }
            }
        } else {
            specialDevice = true
        }
        useSpecialLayout = specialDevice
    }

    fun updateTimeCheck(enableClamp: Long) {
        // Clamping stays on when the timeout is 0, when enableClamp is not positive, or when
        // enableClamp exceeds the timeout. With a timeout of 5000, a value of 3000 turns it off
        // and 6000 keeps it on.
        clampToScreen =
            AppSettings.cacheTimeoutMillis == 0L || enableClamp <= 0 || enableClamp > AppSettings.cacheTimeoutMillis
    }


    /**
     * Replaces each record's paths with a new mutable list mapped with delta 0, so running it
     * twice on the same records maps them twice.
     */
    fun convertPositionsToDisplay(gestures: List<GestureRecord>) {
        for (child in gestures) {
            child.paths = child.paths.map {
                toDisplayCoordinates(it.first, it.second, 0)
            }.toMutableList()
        }
    }

    fun clampNonNegative(value: Float): Float = if (value >= 0f) value else 0f

    /**
     * Floors x and y at 0 and maps them by rotation without a bar offset. The rotation-1 and
     * rotation-3 components subtract the raw input and then floor the result, so rotation 1 with
     * width 1080 and x=1200 gives a second value of 0.
     */
    fun clampPointF(x: Float, y: Float): Pair<Float, Float> {
        val f = clampNonNegative(x)
        val cy = clampNonNegative(y)

        return when (rotation) {
            0 -> Pair(f, cy)

            1 -> Pair(cy, clampNonNegative((screenSize.first - x)))

            3 -> Pair(clampNonNegative(screenSize.second - y), f)

            else -> {
                Pair(f, cy)
            }
        }
    }

    /**
     * Both add and remove lock on the ScreenGeometry object.
     */
    @Synchronized
    fun addListener(listener: Function1<Int, Unit>) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: Function1<Int, Unit>) {
        // ArrayList.remove drops only the first equal entry; a listener that is not present is
        // ignored.
        if (listeners.contains(listener)) listeners.remove(listener)
    }

}
