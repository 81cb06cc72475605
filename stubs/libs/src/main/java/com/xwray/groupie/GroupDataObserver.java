// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

/** Told when a group's items change, so the adapter above it can refresh. */
public interface GroupDataObserver {
    void onChanged(Group group);
}
