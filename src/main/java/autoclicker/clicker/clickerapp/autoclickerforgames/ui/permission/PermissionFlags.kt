package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

/** Flags of the permission prompts shown in this run. */
object PermissionFlags {
    /** Set once the accessibility-with-battery tip (AccessibilityWithBatteryApplyDialog) was shown. */
    @JvmField
    var isApplyDialogShown = false
}
