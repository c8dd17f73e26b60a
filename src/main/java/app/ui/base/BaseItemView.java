package app.ui.base;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.items.ItemListener;

/**
 * The view of one settings row: it inflates its layout in {@link #initView()} when created and
 * shows an {@link ItemData} in {@link #bind(ItemData)}; clicks go to {@link #listener}.
 */
public abstract class BaseItemView extends LinearLayout {
    public final Context context;
    public ItemData item;
    public ItemListener listener;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public abstract void initView();

    public abstract void bind(ItemData item);

    /** What every row shows the same way: a bound row takes clicks. */
    public void bindCommon() {
        setEnabled(true);
    }

    /** The row's value as text (a switch row gives its checked state). */
    public String getContent() {
        return "";
    }
}
