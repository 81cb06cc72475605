/*
 * Row holder for PagedRecyclerAdapter that forwards a tap on its item view to an ItemConsumer,
 * together with the owning adapter and the row's current adapter position. The adapter must be set
 * through setAdapter before clicks arrive; onBindViewHolder does this on every bind.
 */
package app.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.ItemConsumer;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnLongClickListener {

  private ItemConsumer clickListener;
  private PagedRecyclerAdapter adapter;
  private View itemView;

  public ItemViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
  }

  void setAdapter(PagedRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  public void setClickListener(ItemConsumer clickListener) {
    this.clickListener = clickListener;
    if (!itemView.isClickable()) {
      itemView.setClickable(true);
    }
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (clickListener != null) {
      // The position is read at click time, so it reflects inserts and removals made since the row
      // was bound.
      clickListener.consume(adapter, getAdapterPosition());
    }
  }

  @Override
  public boolean onLongClick(View view) {
    return false;
  }
}
