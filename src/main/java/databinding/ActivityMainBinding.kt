package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav.BottomNavBar
import com.airbnb.lottie.LottieAnimationView

/** Views of the main screen (layout 0x7f0d0026). */
class ActivityMainBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val adLottie: LottieAnimationView,
    @JvmField val adContainer: FrameLayout,
    @JvmField val toolbarLayout: LinearLayout,
    @JvmField val bottomNav: BottomNavBar,
    @JvmField val ivFirstAction: AppCompatImageView,
    @JvmField val ivSecondAction: AppCompatImageView,
    @JvmField val mainLayout: ConstraintLayout,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val topBar: FrameLayout,
    @JvmField val tvCancel: AppCompatTextView,
    @JvmField val tvTip: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView,
    @JvmField val redDot: View,
) : ViewBinding
