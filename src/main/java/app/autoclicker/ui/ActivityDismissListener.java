package app.autoclicker.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog2.AccessibilityWithBatteryApplyDialog;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import userconfig.helper.AppSettings;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public ActivityDismissListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                ((MainActivity) obj).permissionDialog = null;
                return;
            default:
                AccessibilityWithBatteryApplyDialog accessibilityWithBatteryApplyDialog = (AccessibilityWithBatteryApplyDialog) obj;
                boolean pendingCheck = accessibilityWithBatteryApplyDialog.getPendingCheck();
                if (pendingCheck) {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    appSettings.getClass();
                    AppSettings.syncEnabled.setValue(appSettings, AppSettings.propertyDelegates[7], pendingCheck);
                }
                if (!accessibilityWithBatteryApplyDialog.getCheckPermissionOnFocus()) {
                    return;
                }
                try {
                    Context applicationContext = accessibilityWithBatteryApplyDialog.getContext().getApplicationContext();
                    final AccessibilityWithBatteryApplyDialog dialog = accessibilityWithBatteryApplyDialog;
                    // The dialog's delayedApply runs as the coroutine's body.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> dialog.delayedApply(applicationContext, continuation));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
