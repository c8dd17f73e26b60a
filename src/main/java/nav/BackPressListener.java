/*
 * Click listener that sends any click to its BackActivity's onBackPressed; the clicked view itself
 * is ignored.
 */
package nav;

import android.view.View;

public final class BackPressListener implements View.OnClickListener {
    public final BackActivity activity;

    public BackPressListener(BackActivity backActivity) {
        this.activity = backActivity;
    }

    private void handleClick(View toolbar) {
        this.activity.onBackPressed();
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
