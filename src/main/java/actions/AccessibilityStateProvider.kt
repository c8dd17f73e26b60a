package actions

import accessibility.AccessibilityChecker
import app.locale.LocaleUtils

/** Whether the app's accessibility service is on ([kind] 0: read for the troubleshooting screen). */
class AccessibilityStateProvider(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = AccessibilityChecker.isEnabled(LocaleUtils.getAppContext)
}
