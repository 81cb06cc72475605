/*
 * RecyclerView adapter base that creates rows from data bindings and swaps whole lists through
 * submitList. Subclasses supply the binding, how an item is bound, and the identity and content
 * checks that DiffUtil uses. Moving to or from a null list takes effect at once; replacing one
 * non-null list with another computes the diff on a background thread, then applies the new list
 * and its change notifications together on the main thread.
 */
package app.teams.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BindingListAdapter<T, V extends ViewDataBinding>
    extends RecyclerView.Adapter<BindingViewHolder<V>> {

  /**
   * Stays null until a non-null list is submitted. While a diff is pending it still holds the old
   * list, so the item count matches what RecyclerView was last told.
   */
  private List<T> items;

  /**
   * Bumped on every submitList call, including calls with null, so only the latest request may
   * apply its diff.
   */
  private int latestRequestId = 0;

  @Override
  public final BindingViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
    V binding = createBinding(parent);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public final void onBindViewHolder(BindingViewHolder<V> holder, int position) {
    bindItem(holder.binding, items.get(position));
    // Applies binding changes now instead of on the next frame, so the row is measured with its
    // final content.
    holder.binding.executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  protected abstract V createBinding(ViewGroup parent);

  protected abstract void bindItem(V binding, T item);

  protected abstract boolean areItemsTheSame(T oldItem, T newItem);

  protected abstract boolean areContentsTheSame(T oldItem, T newItem);

  @SuppressLint("StaticFieldLeak")
  public void submitList(final List<T> newItems) {
    final int requestId = ++latestRequestId;

    List<T> oldItems = this.items;
    if (oldItems == null) {
      if (newItems == null) {
        return;
      }

      this.items = newItems;
      notifyDataSetChanged();
    } else if (newItems == null) {
      int count = oldItems.size();
      items = null;
      notifyItemRangeRemoved(0, count);
    } else {
      // The diff runs in the background; a result is dropped if a newer list was submitted meanwhile.
      AsyncTask<Void, Void, DiffUtil.DiffResult> task =
          new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
            @Override
            protected DiffUtil.DiffResult doInBackground(Void... voids) {
              return DiffUtil.calculateDiff(
                  new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                      return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                      return newItems.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                      return BindingListAdapter.this.areItemsTheSame(
                          oldItems.get(oldItemPosition), newItems.get(newItemPosition));
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                      return BindingListAdapter.this.areContentsTheSame(
                          oldItems.get(oldItemPosition), newItems.get(newItemPosition));
                    }
                  });
            }

            @Override
            protected void onPostExecute(DiffUtil.DiffResult result) {
              // Example: items is X, submitList(A) gets id 1 and submitList(B) gets id 2 before
              // A's diff finishes. Both diffs run against X; A's result sees 1 != 2 and is
              // dropped, and B's result turns X into B.
              if (requestId != latestRequestId) {
                return;
              }
              // The list is swapped just before dispatch so that the notified positions refer to
              // newItems.
              items = newItems;
              result.dispatchUpdatesTo(BindingListAdapter.this);
            }
          };

      task.execute(new Void[0]);
    }
  }
}
