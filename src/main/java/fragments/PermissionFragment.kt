package fragments

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** A page of the permission screens; its help icon explains the permission. */
open class PermissionFragment : Fragment() {

    fun hideKeyboard() {
        val view = view ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
