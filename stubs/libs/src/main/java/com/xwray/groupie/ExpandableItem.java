// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

/** A header item that is told which ExpandableGroup it opens and closes. */
public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
