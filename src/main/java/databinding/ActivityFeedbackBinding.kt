package databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui2.ToolbarBinding

/** Views of the feedback screen (layout activity_feedback). */
class ActivityFeedbackBinding(
    @JvmField val btnSubmit: TextView,
    @JvmField val input: EditText,
    @JvmField val toolbarLayout: ToolbarBinding,
    @JvmField val space: View,
)
