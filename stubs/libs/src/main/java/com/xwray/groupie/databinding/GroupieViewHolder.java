// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie.databinding;

import androidx.databinding.ViewDataBinding;

/** A view holder that keeps the item's data binding. */
public class GroupieViewHolder<T extends ViewDataBinding> extends com.xwray.groupie.GroupieViewHolder {
    public final T binding;

    public GroupieViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
