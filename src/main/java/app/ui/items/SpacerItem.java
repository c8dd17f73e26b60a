package app.ui.items;

import app.ui.base.ItemData;

// Kiểu phân cách (spacer item)
public final class SpacerItem extends ItemData {
    
    /**
     * The class is final, so only code in this package can construct one; it always passes 0 to
     * ItemData.
     */
    protected SpacerItem() {
        super(0);
    }
}
