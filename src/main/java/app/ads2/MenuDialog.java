package app.ads2;

/** The control menu's item dialog: only its callback is used, told once an item was removed. */
public final class MenuDialog {
    private MenuDialog() {
    }

    public interface DialogCallback {
        void onRemove();
    }
}
