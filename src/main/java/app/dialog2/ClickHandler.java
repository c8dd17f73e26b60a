/*
 * One click listener shared by two uses, chosen by kind. Kind 0 passes the clicked row's adapter
 * position to a ClickAction2. Any other kind asks a ScriptAdapter's listener to show the rename
 * dialog for a Scenario. The two Object fields are cast according to kind, so objects of other
 * types cause a ClassCastException on click.
 */
package app.dialog2;

import app.callbacks.ClickAction2;
import app.scenario.Scenario;
import app.script.vm.ScriptAdapter;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public ClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ClickAction2) this.first).invoke(Integer.valueOf(((IconListAdapter.IconViewHolder) this.second).getAdapterPosition()));
                break;
            // Every non-zero kind takes this branch.
            default:
                ScriptAdapter scriptAdapter = (ScriptAdapter) this.first;
                Scenario scenario = (Scenario) this.second;
                scriptAdapter.getListener().showRenameDialog(scenario);
                break;
        }
    }
}
