// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
