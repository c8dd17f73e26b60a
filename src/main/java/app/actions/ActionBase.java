package app.actions;

import app.model.ItemData;

public final class ActionBase extends ItemData {
    protected ActionBase() { super(0); }
}
