/*
 * Groups item data under one section with default display attributes and an optional factory that
 * builds one view per item. Items are appended through addItem, which creates the list on first
 * use. Sizes, padding and icon ids start at -1 and fonts at null, and nothing in this class
 * applies them.
 */
package app.ui.items;

import android.graphics.Typeface;
import android.view.Gravity;

import app.ui.base.BaseItemView;
import app.ui.base.ItemData;

import java.util.ArrayList;

/**
 * Một nhóm item trong danh sách cùng các thuộc tính hiển thị mặc định.
 */
public final class ItemSection {

    public int itemId;

    /**
     * Stays null until the first addItem call, so readers must handle null.
     */
    public ArrayList<ItemData> items;
    // Tạo view cho một item
    public interface ViewFactory {
        BaseItemView createView(ItemData item);
    }

    public int position;

    public ViewFactory viewFactory;
    public int titleSize = -1;
    public Typeface titleFont = null;
    public int titleColor = 0;
    public int subtitleSize = -1;
    public Typeface subtitleFont = null;
    public int subtitleColor = 0;
    public int detailSize = -1;
    public Typeface detailFont = null;
    public int detailColor = 0;
    public int valueSize = -1;
    public int paddingDp = -1;
    public Typeface valueFont = null;
    public int backgroundColor = 2131099984; // id tài nguyên màu
    public boolean checked = false;
    public int iconTint = -1;
    public boolean enabled = true;
    public int leftIconRes = -1;
    public int rightIconRes = -1;
    public int gravity = Gravity.CENTER_VERTICAL;
    public int iconResId = -1;
    public int textResId = -1;

    public ItemSection(){
    }


    /**
     * Null items are accepted, and a repeated item is appended again rather than merged.
     */
    public void addItem(ItemData item){
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(item);
    }
}
