/*
 * Turns each click into one of eleven fixed actions, selected by the integer given at
 * construction, on a target object of the matching type. The actions close screens, dismiss
 * popups, step a guide, stop clicking, forward ad clicks and confirm a permission dialog. No state
 * is kept between clicks except what the targets hold themselves.
 */
package app.action;

import android.content.Context;
import android.view.View;

import autoclicker.clicker.clickerapp.autoclickerforgames.debug.DebugActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.service.ClickerServiceHandle;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildDialogActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.ModeSwitchGuideView;

import app.clicker.menu.RunningStatusBar;
import app.dialog2.AccessibilityWithBatteryApplyDialog;
import dialog.SheetListener;
import app.engage.EventLogger;
import app.overlay.OptionPopup;

import app.plugin.util.StringDecoder;

import kotlin.reflect.KProperty;

import com.inmobi.ads.InMobiNative;
import com.my.target.A_2;
import com.my.target.I0_2;
import com.my.target.T_2;
import com.my.target.a0_2;
import com.my.target.s0_2;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch; it is fixed for the life of the listener, so one instance always
     * does the same thing.
     */
    public final int index;
    /**
     * Cast on each click to the type the index requires; a mismatched pair fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final Object target = this.target;
        switch(this.index) {
            case 0: {
                ((PermissionGuildDialogActivity) target).finish();
                return;
            }
            case 1:
                ((OptionPopup) target).dismiss();
                return;
            case 2: {
                final ModeSwitchGuideView guide = (ModeSwitchGuideView) target;
                // The incremented step is stored before the check, so the guide's state keeps
                // advancing even on the click that closes it. For example, state 2 becomes 3 and
                // the content is redrawn; state 3 becomes 4, which is above 3, and the guide is
                // removed from the window.
                int step = guide.state + 1;
                guide.state = step;
                if(step > 3) {
                    guide.removeFromWindow();
                    return;
                }
                guide.updateStepContent();
                return;
            }
            case 3: {
                ((DebugActivity) target).onBackPressed();
                return;
            }
            case 4: {
                // The status bar may have no clicker handle yet; in that case the click is ignored
                // instead of failing.
                final ClickerServiceHandle clickerHandle = ((RunningStatusBar) target).getClickerHandle();
                if(clickerHandle != null) {
                    clickerHandle.stopClicking();
                    return;
                }
                return;
            }
            case 5:
                ((InMobiNative) target).reportAdClickAndOpenLandingPage();
                return;
            case 6: {
                final AccessibilityWithBatteryApplyDialog applyDialog = (AccessibilityWithBatteryApplyDialog) target;
                // The confirm callback runs first, and the analytics event is logged afterwards
                // with the dialog's own context.
                applyDialog.getConfirmAction().invoke();
                final Context context = applyDialog.getContext();
                final String eventName = StringDecoder.decode("", "");
                EventLogger.logEvent(context, eventName, "");
                return;
            }
            case 7: {
                final SheetListener sheetListener = (SheetListener) target;
                // The sheet is dismissed before its listener is told, so the listener sees the
                // sheet already closed.
                sheetListener.dismiss();
                sheetListener.listener.onDismiss();
                return;
            }
            case 8: {
                // Only acts when field s holds a listener; it is cast to A_2.b_2 and its method c
                // is called.
                T_2.a_2 listener = ((com.my.target.u_2) target).s;
                if(listener != null) {
                    ((A_2.b_2) listener).c();
                }
                return;
            }
            case 9: {
                // A null listener in field A makes this click a no-op.
                I0_2.a_2 listener = ((a0_2) target).A;
                if(listener != null) {
                    listener.c();
                }
                return;
            }
            case 10:
                ((s0_2) target).g.a(2, view);
                return;
            // Indexes above 10, or negative ones, fall here and do nothing.
            default:
                // The SwipeTrailView button of another version: see ClickDispatcherInternals.
                return;
        }
    }

}
