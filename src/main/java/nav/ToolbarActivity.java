/*
 * Base activity whose final setupToolbar runs the inherited setup, then routes toolbar navigation
 * clicks to onNavigationClick when a toolbar exists.
 */
package nav;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarActivity extends BaseActivity {
    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
    }
}
