/*
 * Click listener that forwards any click to onNavigationClick of the ToolbarActivity it was built
 * with, ignoring the view.
 */
package nav;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final ToolbarActivity toolbarHost;

    public NavigationClickListener(ToolbarActivity toolbarActivity) {
        this.toolbarHost = toolbarActivity;
    }

    private void handleClick(View view) {
        this.toolbarHost.onNavigationClick();
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
