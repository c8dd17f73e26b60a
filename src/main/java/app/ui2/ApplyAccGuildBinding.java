package app.ui2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;

/** Views of the accessibility guide screen (layout apply_acc_guild). */
public final class ApplyAccGuildBinding {
    public final View root;
    public final CompoundButton toggleSwitch;
    public final TextView headlineView;
    public final TextView linkView;
    public final View actionView;
    public final View titleView;
    public final View clickableLayer;
    public final View bodyView;
    public final View contentLayout;

    private ApplyAccGuildBinding(View root) {
        this.root = root;
        this.toggleSwitch = root.findViewById(R.id.screens_acc_toggle);
        this.headlineView = root.findViewById(R.id.screens_acc_headline);
        this.linkView = root.findViewById(R.id.screens_acc_link);
        this.actionView = root.findViewById(R.id.screens_acc_action);
        this.titleView = root.findViewById(R.id.screens_acc_title);
        this.clickableLayer = root.findViewById(R.id.screens_acc_clickable);
        this.bodyView = root.findViewById(R.id.screens_acc_body);
        this.contentLayout = root.findViewById(R.id.screens_acc_content);
    }

    public static ApplyAccGuildBinding bind(View root) {
        return new ApplyAccGuildBinding(root);
    }
}
