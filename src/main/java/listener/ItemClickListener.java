package listener;

import location.ListItem;

/**
 * Taps on a row of the team locations list.
 */
public interface ItemClickListener {
    void onHistoryClick(ListItem item, int position);

    void onShowOnMapClick(ListItem item, int position);
}
