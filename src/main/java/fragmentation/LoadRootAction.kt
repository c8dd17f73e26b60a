package fragmentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds the tab fragments to the container, tagged by class name, and shows the first one. */
class LoadRootAction(
    private val delegate: TransactionDelegate,
    private val manager: FragmentManager,
    private val fragments: Array<out Fragment>,
) : Action() {
    override fun run() {
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            transaction.add(TransactionDelegate.CONTAINER_ID, fragment, fragment.javaClass.name)
            if (index != 0) transaction.hide(fragment)
        }
        transaction.commitNow()
    }
}
