/*
 * Callback through which a list row reports a selection toggle with its uid, title and position.
 */
package app.bulkassign;

public interface ContractItemListener {
    void onItemSelected(String uid, String title, int position);
}
