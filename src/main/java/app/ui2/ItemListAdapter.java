/*
 * Shows a list of ListItem entries in a RecyclerView, each row inflated from ItemBinding with a
 * Glide-loaded image, a title and an optional badge. Selection lives both in selectedPosition and
 * in each item's own selected flag. selectByTitle moves that mark and scrolls to it, and
 * onBindViewHolder reads the flag to choose which image view is shown. Taps and long presses on a
 * row go to the ItemClickListener with the bound item and its position. The RecyclerView used for
 * scrolling is held only between attach and detach.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import resources.AppResources;

import app.databinding6.ItemBinding;

import location.ListItem;

import listener.ItemClickListener;

import logging.Logger;

public class ItemListAdapter  extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    private List<ListItem> items;
    /**
     * Index of the item last marked by selectByTitle, or -1 before any; it lets the old row be
     * unflagged and redrawn before a new one is marked.
     */
    private int selectedPosition = -1; // track selected item
    private Context context;

    private ItemClickListener clickListener;

    /**
     * The list is kept by reference, so later changes to it reach the screen only after a notify
     * call.
     */
    public ItemListAdapter(Context context, List<ListItem> downloadItems, ItemClickListener listener) {
        this.context = context;
        this.items = downloadItems;
        this.clickListener = listener;
    }

    /**
     * Returns the first item, in list order, whose name equals key, or null when none matches.
     */
    public ListItem findByTitle(String key) {
        for (int pos = 0; pos < items.size(); pos++) {
            if (items.get(pos).name.equals(key)) {
                return items.get(pos);
            }
        }
        return null;
    }

    /**
     * Does nothing when no name matches. Otherwise it unflags and rebinds the previous selection
     * first, so two rows don't both show the selected image, then flags, rebinds and scrolls to
     * the match; e.g. selecting index 4 while 1 is selected redraws rows 1 and 4.
     */
    public void selectByTitle(String key) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name.equals(key)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            if (selectedPosition >= 0) {
                items.get(selectedPosition).selected = false;
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = pos;
            items.get(pos).selected = true;
            notifyItemChanged(pos);
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Logger.d("OnBindViewHolder - " + position);
        holder.bind(items.get(position));

        // Selected rows show selectedImage and hide image, others the reverse, and Glide loads
        // into whichever is visible. Both visibilities are set each time because a recycled holder
        // keeps the state of its last row.
        String vtn = items.get(position).imageUrl;
        if (items.get(position).selected) {
            holder.binding.selectedImage.setVisibility(View.VISIBLE);
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.titleText.setTextColor(context.getResources().getColor(AppResources.itemTextColor));
            Glide.with(context).load(vtn).into(holder.binding.selectedImage);
        } else {
            holder.binding.titleText.setTextColor(context.getResources().getColor(AppResources.itemTextColor));
            holder.binding.selectedImage.setVisibility(View.GONE);
            holder.binding.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(vtn).into(holder.binding.image);
        }

        holder.binding.titleText.setText(items.get(position).name);
        // Set in both branches so a recycled row does not keep a badge from another item.
        if (items.get(position).hasBadge) {
            holder.binding.badge.setVisibility(View.VISIBLE);
        } else {
            holder.binding.badge.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding, clickListener);
    }

    /**
     * Listeners are registered on the row root once, in the constructor; bind only swaps the item
     * they report.
     */
    static public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        ItemBinding binding;

        private ItemClickListener listener;

        private ListItem item;

        public ItemViewHolder(ItemBinding binding, ItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;

            binding.getRoot().setOnLongClickListener(this);
            binding.getRoot().setOnClickListener(this);
        }

        void bind(ListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current adapter position, which can differ from
            // the bind-time position after changes.
            listener.onShowOnMapClick(item, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onHistoryClick(item, getAdapterPosition());
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        }
    }

    public void clearSelection() {
        // Only the item's flag and its row are changed here; selectedPosition keeps its value.
        Logger.d("Remove selection called %d", selectedPosition);
        if (selectedPosition >= 0) {
            items.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so selectByTitle can scroll to a row; cleared on detach so no view is held after
        // removal.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private RecyclerView recyclerView;
}
