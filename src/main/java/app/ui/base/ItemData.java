package app.ui.base;

import android.graphics.Typeface;

import app.callbacks2.CallbackAdapter;

/**
 * One row of a settings list (app.ui.items). Sizes, colours and spacing use -1 for "not set": a
 * row view applies only the values that are set. Colours are colour resource ids.
 */
public abstract class ItemData {
    public final int itemId;

    public int titleSize = -1;
    public Typeface titleFont = null;
    public int titleColor = -1;
    public int subtitleSize = -1;
    public Typeface subtitleFont = null;
    public int subtitleColor = -1;
    public int detailSize = -1;
    public Typeface detailFont = null;
    public int detailColor = -1;
    public int minHeightDp = -1;
    public int paddingDp = -1;

    /** Run on a click of the row, after the list's listener. */
    public CallbackAdapter callback;

    protected ItemData(int itemId) {
        this.itemId = itemId;
    }
}
