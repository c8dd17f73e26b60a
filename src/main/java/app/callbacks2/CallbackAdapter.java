package app.callbacks2;

/**
 * The click action of a settings row: the row view calls back its {@link #target} (the screen that
 * built the list), picked by {@link #kind}.
 */
public final class CallbackAdapter {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
