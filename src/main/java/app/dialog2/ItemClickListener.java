/*
 * When a row is clicked, passes the Scenario bound to that row to the adapter's iconSource action.
 * iconSource is read from the adapter on each click rather than stored here.
 */
package app.dialog2;

import app.scenario.Scenario;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final ItemListAdapter adapter;

    public final Scenario scenario;

    public ItemClickListener(ItemListAdapter adapter, Scenario scenario) {
        this.adapter = adapter;
        this.scenario = scenario;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.iconSource.invoke(this.scenario);
    }
}
