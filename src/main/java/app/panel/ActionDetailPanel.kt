package app.panel

import android.view.View

/** An action's detail panel (app.callbacks.DefaultsFactory kind 7 hides the keyboard of its [contentView]). */
class ActionDetailPanel(val contentView: View)
