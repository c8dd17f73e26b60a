/*
 * Pairs a container view with a nested ToolbarBinding, so the toolbar is reached through its own
 * binding rather than directly.
 */
package app.ui2;

import androidx.appcompat.widget.setting.view.ContainerView;

import androidx.viewbinding.ViewBinding;

public final class ContainerToolbarBinding implements ViewBinding {
    public final ContainerView root;
    public final ToolbarBinding toolbar;

    public ContainerToolbarBinding(ContainerView root, ToolbarBinding toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
