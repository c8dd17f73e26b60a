package app.ui.items;

import app.ui.base.ItemData;

/**
 * Kiểu văn bản đơn giản
 */
public final class TextItem extends ItemData {
    /**
     * TextItemView shows this string as given; this type has no resource-id alternative.
     */
    public String text;


    
    public TextItem(int itemId) {
        super(itemId);
    }
}
