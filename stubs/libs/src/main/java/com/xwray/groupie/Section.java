// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

/** A run of groups, shown in order. */
public class Section extends NestedGroup {
    public Section() {
    }
}
