package app.ui.items;

/**
 * Interface listener cho các sự kiện item
 */
public interface ItemListener {
    void onItemClick(int itemId);
    /**
     * For switch rows, isChecked is the item's stored checked flag at the moment of the click.
     */
    void onToggle(int itemId, boolean isChecked);
}
