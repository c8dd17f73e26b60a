/*
 * Holds a hint TextView and three RadioButtons for tap location, current position and needle
 * override, stored as final references so callers can read or set the chosen option directly.
 */
package app.ui2;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
    public final TextView hint;
    public final RadioButton tapLocation;
    public final RadioButton currentPosition;
    public final RadioButton needleOverride;

    public RadioGroupBinding(TextView hint, RadioButton tapLocation, RadioButton currentPosition,
            RadioButton needleOverride) {
        this.hint = hint;
        this.tapLocation = tapLocation;
        this.currentPosition = currentPosition;
        this.needleOverride = needleOverride;
    }
}
