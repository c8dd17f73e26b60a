package app.actions;

import androidx.core.backup.sync.SyncStatus;

import app.ui.base.ItemData;

public final class SyncState extends ItemData {
    public String message;
    public String label;
    public int code;
    public SyncStatus syncStatus;

    public SyncState(int type) {
        super(type);
    }
}
