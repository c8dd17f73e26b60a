package callbacks

import android.os.Build

/** Lazy default of a screen flag picked by [kind]; 4: the necessary-permissions page is shown (notifications need a grant from API 33). */
class DefaultFlags(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
