/*
 * Combines a nested ToolbarBinding, used as the header, with a RecyclerView list; both references
 * are fixed at construction.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListToolbarBinding implements ViewBinding {
    public final ToolbarBinding header;
    public final RecyclerView list;

    public ListToolbarBinding(ToolbarBinding header, RecyclerView list) {
        this.header = header;
        this.list = list;
    }
}
