/*
 * Dialog with no behaviour of its own; its three constructor arguments pass unchanged to
 * AppDialogBase.
 */
package app.action.ui;

import android.content.Context;
import app.dialog.AppDialogBase;

public final class DurationPickerDialog extends AppDialogBase {
    public DurationPickerDialog(Context context, int gravity, int layoutResId) {
        super(context, gravity, layoutResId);
    }
}
