package fragmentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Shows one tab fragment and hides the one that was showing. */
class ShowHideAction(
    private val delegate: TransactionDelegate,
    private val manager: FragmentManager,
    private val show: Fragment,
    private val hide: Fragment,
) : Action() {
    override fun run() {
        val transaction = manager.beginTransaction().show(show)
        if (hide !== show) transaction.hide(hide)
        transaction.commitNow()
    }
}
