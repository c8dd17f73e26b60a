/*
 * Handles clicks for permission requests, popups, a debug screen, the control menu and native ad
 * cards, with the index given at construction picking the branch. The ad card branch finds which
 * list item holds the clicked view, hands that item to the ad engine and records a click
 * statistic. Each branch casts the shared target to its own type.
 */
package app.action;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import autoclicker.clicker.clickerapp.autoclickerforgames.debug.DebugClickActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper;

import app.clicker.menu.ControlMenu;
import app.engage.EventLogger;
import app.overlay.ScriptPopup;
import app.overlay.target.ClickTarget;

import com.my.target.L_2;
import com.my.target.y8_2;

import java.util.ArrayList;

import kotlin.reflect.KProperty;

import app.plugin.util.StringDecoder;

import logging.AdLog;

import nativead.AdConfig;
import nativead.AdStatistics;
import nativead.ClickDetectorHolder;
import nativead.NativeAdCard;

public final class ViewClickHandler implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ViewClickHandler(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final Object target = this.target;
        switch(this.index) {
            case 0: {
                StringDecoder.decode("", "");
                PermissionGuildActivity activity = (PermissionGuildActivity) target;
                // The permission request is made before the analytics event is logged with the
                // same activity.
                PermissionHelper.request(activity);
                String eventName = StringDecoder.decode("", "");
                EventLogger.logEvent(activity, eventName, "");
                return;
            }
            case 1:
                ((ScriptPopup) target).dismiss();
                return;
            case 2: {
                ((DebugClickActivity) target).onBackPressed();
                return;
            }
            case 3: {
                ControlMenu controlMenu = (ControlMenu) target;
                ControlMenuModel model = controlMenu.model;
                if(model != null) {
                    // Every action target is hidden before the full-screen controller is set to
                    // GONE and the panel is shown; a null model skips only the hiding step.
                    for(ClickTarget clickTarget : model.actions) {
                        clickTarget.setVisibility2(false, false);
                    }
                }
                controlMenu.getFullScreenController().setVisibility(View.GONE);
                controlMenu.setPanelVisible(true);
                return;
            }
            case 4:
                ((com.my.target.t_2) target).e.a(1, view);
                return;
            default:
                y8_2 cardView = ((ClickDetectorHolder) target).clickDetector.this$0;
                // Clicks are ignored while flag d is set or the card view is not clickable.
                if(!cardView.d && cardView.isClickable()) {
                    RecyclerView.LayoutManager layoutManager = cardView.a;
                    // findContainingItemView returns null when the clicked view is not inside a
                    // list item, which ends the handling.
                    View itemView = layoutManager.findContainingItemView(view);
                    if(itemView != null && cardView.e != null) {
                        int position = layoutManager.getPosition(itemView);
                        // A negative adapter position means the item is not bound, so no click is
                        // reported.
                        if(position >= 0) {
                            L_2 engine = ((L_2.a_2) cardView.e).a;
                            AdLog.debug(null, "NativeAdEngine: Click on native card received");
                            AdConfig adConfig = engine.d;
                            ArrayList items = adConfig.getItems();
                            // The position is checked against the item list again, because the
                            // list can be shorter than the adapter; a position of 5 with 3 items
                            // skips the engine call but still records the statistic below.
                            if(position >= 0 && position < items.size()) {
                                engine.b((NativeAdCard) items.get(position), null, 1, itemView.getContext());
                            }
                            Context context = itemView.getContext();
                            if(context != null) {
                                // The statistic goes to the config's slot id with the label click
                                // and the value 2, and only when the item view has a context.
                                AdStatistics.track(adConfig.slotId, "click", 2, context);
                            }
                        }
                    }
                }
                return;
        }
    }

}
