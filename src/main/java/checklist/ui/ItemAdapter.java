/*
 * Shows a growing list of JobActivity rows in a RecyclerView, with one data-bound row layout per
 * item. Items are only ever appended. Binding sets the row's item and then either loads or clears
 * the user image.
 */
package checklist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.binding2.ActivityItemBinding;

import app.jobs2.JobActivity;

import app.res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JobActivity> items;

    private Context context;

    private boolean isLoading = false;

    public ItemAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void addItem(JobActivity item) {
        items.add(item);
        // Notifies only the new last index. For example, with 3 items the added one sits at index
        // 3, so only that row is laid out instead of the whole list.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Adds the items one by one, so each item sends its own insertion notice. The parameter hides
     * the items field, but addItem still writes to that field.
     */
    public void addItems(List<JobActivity> items) {
        for (JobActivity item : items) {
            addItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(items.get(position));

        if (items.get(position).getUserImageUrl() != null) {
            Glide.with(context).load(items.get(position).getUserImageUrl()).into(itemViewHolder.binding.userImage);
        } else {
            // A recycled row may still show, or still be loading, the previous user's image. The
            // request is cleared and the drawable removed before this row is shown.
            Glide.with(context).clear(itemViewHolder.binding.userImage);
            itemViewHolder.binding.userImage.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.itemActivity, parent, false));
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        ActivityItemBinding binding;

        ItemViewHolder(ActivityItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(JobActivity item) {
            binding.setItem(item);
        }
    }
}
