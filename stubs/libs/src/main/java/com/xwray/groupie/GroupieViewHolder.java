// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Holds one item's view and the item bound to it. */
public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;
    private OnItemClickListener onItemClickListener;

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    public void bind(Item item, OnItemClickListener listener) {
        this.item = item;
        this.onItemClickListener = listener;
        if (listener != null && item.isClickable()) {
            itemView.setOnClickListener(v -> {
                if (this.item != null && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this.item, v);
                }
            });
        }
    }

    public void unbind() {
        if (onItemClickListener != null && item != null && item.isClickable()) {
            itemView.setOnClickListener(null);
        }
        item = null;
        onItemClickListener = null;
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
