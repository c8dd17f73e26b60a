/*
 * Maps a view click to one fixed action, chosen by the index given at construction, and casts the
 * stored target to the type that index expects. Any index other than 0, 1 or 2 runs the settings
 * confirm action.
 */
package app.action;

import android.view.View;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildActivity;

import kotlin.reflect.KProperty;

import app.animation.SettingFragment;

import com.inmobi.media.A2_2;
import com.my.target.A_2;
import com.my.target.T_2;

/**
 * Index and target must be paired by the caller: an index whose cast does not fit the target
 * throws ClassCastException on the first click.
 */
public final class ClickActionHandler implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickActionHandler(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final Object target = this.target;
        switch(this.index) {
            case 0: {
                ((PermissionGuildActivity) target).onBackPressed();
                return;
            }
            case 1:
                A2_2.a((A2_2) target, view);
                return;
            case 2: {
                // When field p is null this click does nothing; otherwise its listener receives
                // the value 2 through method a.
                T_2.a_2 listener = ((com.my.target.n_2) target).p;
                if(listener != null) {
                    ((A_2.b_2) listener).a(2);
                }
                return;
            }
        }
        ((SettingFragment) target).onConfirmClicked();
    }

}
