package autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The page indicator under the tips banner. */
class DashPointIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs)
