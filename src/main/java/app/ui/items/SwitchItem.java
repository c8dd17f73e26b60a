/*
 * Data for a switch row, labelled from textResId when it is positive and otherwise from text, plus
 * its checked state.
 */
package app.ui.items;

import app.ui.base.ItemData;

/**
 * Kiểu mục có công tắc
 */
public final class SwitchItem extends ItemData {
    public String text;
    public int textResId;
    public boolean checked;

    
    public SwitchItem(int itemId) {
        super(itemId);
    }
}
