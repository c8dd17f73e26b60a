package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;

/** Views of the scripts tab (layout frag_script). */
public final class ScriptBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView scriptList;
    public final TextView actionText;
    public final CardView menuCard;
    public final CardView selectCard;
    public final LinearLayoutCompat selectAllLayout;
    public final AppCompatImageView selectAllIcon;
    public final CardView firstBatchCard;
    public final CardView secondBatchCard;
    public final View selectionBar;
    public final View emptyLayout;

    private ScriptBinding(ConstraintLayout root, RecyclerView scriptList, TextView actionText, CardView menuCard,
            CardView selectCard, LinearLayoutCompat selectAllLayout, AppCompatImageView selectAllIcon,
            CardView firstBatchCard, CardView secondBatchCard, View selectionBar, View emptyLayout) {
        this.root = root;
        this.scriptList = scriptList;
        this.actionText = actionText;
        this.menuCard = menuCard;
        this.selectCard = selectCard;
        this.selectAllLayout = selectAllLayout;
        this.selectAllIcon = selectAllIcon;
        this.firstBatchCard = firstBatchCard;
        this.secondBatchCard = secondBatchCard;
        this.selectionBar = selectionBar;
        this.emptyLayout = emptyLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScriptBinding bind(View view) {
        int[] ids = {R.id.script_list, R.id.action_text, R.id.menu_card, R.id.select_card, R.id.select_all_layout,
                R.id.select_all_icon, R.id.first_batch_card, R.id.second_batch_card, R.id.selection_bar,
                R.id.empty_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ScriptBinding((ConstraintLayout) view, (RecyclerView) views[0], (TextView) views[1],
                (CardView) views[2], (CardView) views[3], (LinearLayoutCompat) views[4], (AppCompatImageView) views[5],
                (CardView) views[6], (CardView) views[7], views[8], views[9]);
    }
}
