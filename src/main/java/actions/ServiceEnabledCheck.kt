package actions

import accessibility.AccessibilityChecker
import android.content.Context

/** Lazy value of a screen ([kind]): whether the accessibility service is on. */
class ServiceEnabledCheck(private val target: Any, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = AccessibilityChecker.isEnabled(target as Context)
}
