// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

/** A part of the flat list that a GroupAdapter shows: one item or a run of items. */
public interface Group {
    int getItemCount();

    Item getItem(int position);

    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
