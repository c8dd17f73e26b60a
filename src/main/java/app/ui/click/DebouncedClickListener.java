package app.ui.click;

import android.view.View;

import java.util.Calendar;

// Ignores clicks that come within 500 ms of the last accepted one.
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    public abstract void onDebouncedClick();

    @Override
    public final void onClick(View view) {
        // Uses wall-clock time, so changing the device clock can block or let through clicks.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Strictly more than 500 ms: a click exactly 500 ms after the last one is dropped.
        if (timeInMillis - this.lastClickTime > 500) {
            // Only accepted clicks move the window forward, so repeated fast taps do not extend
            // it.
            this.lastClickTime = timeInMillis;
            onDebouncedClick();
        }
    }
}
