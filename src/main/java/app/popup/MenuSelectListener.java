package app.popup;

/**
 * Receives the index of the item picked in a {@link PopupMenuBuilder} menu. Index order is the
 * order the items were given in.
 */
public interface MenuSelectListener {
    void onMenuItemSelected(int index);
}
