package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of the necessary-permissions list; its button runs [onActionClick]. */
class NecessaryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onActionClick: (() -> Unit)? = null
}
