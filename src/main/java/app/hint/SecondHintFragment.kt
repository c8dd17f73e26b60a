package app.hint

import app.ui.actions.ValueSupplier
import app.analytics.Analytics
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.plugin.util.StringDecoder

class SecondHintFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = FrameLayout(requireContext())
        rootView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        if(Analytics.engine == null) {
            var debugTextView = TextView(context)
            debugTextView.setText(debugTextView.getText())
            debugTextView.setTextColor(Color.RED)
            debugTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            debugTextView.setGravity(Gravity.CENTER)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            debugTextView.setText(StringDecoder.decode("", ""))
            debugTextView.setLayoutParams(layoutParams)
            rootView.addView(debugTextView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.listener?.notifyActivityCreated(
            StringDecoder.decode("", ""),
            false,
            ValueSupplier(6)
        )
    }
}
