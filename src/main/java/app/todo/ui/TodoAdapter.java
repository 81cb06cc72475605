package app.todo.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Todo;

import binding.ProductItemLayout;
import binding.TodoHeaderBinding;

import java.util.ArrayList;
import java.util.List;

public class TodoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<Todo> items = new ArrayList<>();
  private TodoItemListener itemListener;
  private com.bumptech.glide.RequestManager imageLoader;
  private final com.chauthai.swipereveallayout.ViewBinderHelper swipeLayoutManager = new com.chauthai.swipereveallayout.ViewBinderHelper();
  private String userId;

  /**
   * -1 means no such header. clearItems resets both to it, but setItems leaves them as they are.
   */
  private int headerPosition = -1;
  private int footerPosition = -1;

  public TodoAdapter(String userId, com.bumptech.glide.RequestManager imageLoader,
      TodoItemListener itemListener) {
    this.userId = userId;
    this.imageLoader = imageLoader;
    this.itemListener = itemListener;
    // Because each row is bound to its to-do id below, the helper can keep at most one swipe
    // layout open across the whole list.
    this.swipeLayoutManager.setOpenOnlyOne(true);
  }

  public void setItems(List<Todo> items) {
    // A fresh copy, so later changes to the caller's list do not reach the adapter.
    this.items = new ArrayList<>();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void clearItems() {
    this.items.clear();
    setHeaderPosition(-1);
    setFooterPosition(-1);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 is a header and 1 is a row. -1 is returned only for an empty list, where getItemCount
    // is 0. Example: with headerPosition 0 and footerPosition 4, positions 0 and 4 are headers,
    // and 1 to 3 and 5 onward are rows.
    if ((position == headerPosition || position == footerPosition) && items.size() > 0) {
      return 0;
    } else if (items.size() > 0) {
      return 1;
    } else {
      return -1;
    }
  }

  public void setHeaderPosition(int headerPosition) {
    this.headerPosition = headerPosition;
  }

  public void setFooterPosition(int footerPosition) {
    this.footerPosition = footerPosition;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 0:
        TodoAdapter.HeaderViewHolder h = (TodoAdapter.HeaderViewHolder) holder;
        if (position == headerPosition) {
          h.binding.headerTitle.setText(holder.itemView.getContext().getString(R.string.todo_header_my));
        }
        if (position == footerPosition) {
          h.binding.headerTitle.setText(holder.itemView.getContext().getString(R.string.todo_header_others));
        }
        break;

      case 1:
        TodoViewHolder vh = (TodoViewHolder) holder;
        // Header slots hold null, so a null entry is skipped rather than bound.
        if (items.get(position) != null) {
          swipeLayoutManager.bind(vh.binding.swipeLayout, items.get(position).getId());
          vh.bind(items.get(position), imageLoader, userId);
        }
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 0) {
      holder = new TodoAdapter.HeaderViewHolder(TodoHeaderBinding
          .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    } else {
      holder = new TodoViewHolder(
          ProductItemLayout.inflate(LayoutInflater.from(parent.getContext()), parent, false),
          itemListener);
    }
    return holder;
  }

  protected static class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TodoHeaderBinding binding;

    public HeaderViewHolder(TodoHeaderBinding headerBinding) {
      super(headerBinding.getRoot());
      this.binding = headerBinding;
    }
  }
}
