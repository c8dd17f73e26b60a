/*
 * Row data for an icon-and-text row, where a positive textResId takes precedence over text.
 */
package app.ui.items;

import app.ui.base.ItemData;

public final class IconTextItem extends ItemData {
    public int iconResId;
    public int textResId;
    public String text;


    
    public IconTextItem(int itemId) {
        super(itemId);
    }
}
