/*
 * When the toggle is switched on, sends an analytics event through EventLogger and then opens the
 * permission settings via the ConsentDialog. Switching it off does nothing.
 */
package app.dialog2;

import app.engage.EventLogger;
import app.plugin.util.StringDecoder;

import android.content.Context;
import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ConsentDialog dialog;

    public ToggleCheckListener(ConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            EventLogger eventLogger = EventLogger.INSTANCE;
            ConsentDialog consentDialog = this.dialog;
            Context context = consentDialog.getContext();
            // Both strings passed to sendParam are produced by StringDecoder on each call.
            String strDecode = StringDecoder.decode("OnJYdSpsU3MAbx90Hm4GXzVvNHUXcxdjWmkoaw==", "pjdN6KY1");
            String strDecode2 = StringDecoder.decode("KGlPICZvdw==", "nMoKghM4");
            // getClass() only serves as a null check on the instance, since sendParam is static.
            eventLogger.getClass();
            EventLogger.sendParam(context, strDecode, strDecode2);
            // Runs after the event has been sent.
            consentDialog.openPermissionSettings();
        }
    }
}
