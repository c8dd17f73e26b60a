/*
 * Holds three TouchEditTextView fields, interval, maxClicks and tapHold, set once by the
 * constructor so callers reach each input directly.
 */
package app.ui2;

import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView;

import androidx.viewbinding.ViewBinding;

public final class TouchEditBinding implements ViewBinding {
    public final TouchEditTextView interval;
    public final TouchEditTextView maxClicks;
    public final TouchEditTextView tapHold;

    public TouchEditBinding(TouchEditTextView interval, TouchEditTextView maxClicks, TouchEditTextView tapHold) {
        this.interval = interval;
        this.maxClicks = maxClicks;
        this.tapHold = tapHold;
    }
}
