package app.panel

import android.view.View

/** An action's edit panel (app.callbacks.DefaultsFactory kind 6 hides the keyboard of its [contentView]). */
class ActionEditPanel(val contentView: View)
