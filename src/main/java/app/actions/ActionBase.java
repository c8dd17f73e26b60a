package app.actions;

import app.ui.base.ItemData;

public final class ActionBase extends ItemData {
    protected ActionBase() { super(0); }
}
