/*
 * Shows FilterOption entries as cards, with the count as the title text and the option name as the
 * subtitle, and forwards card taps to a JobStatsCardItem.Listener. setItems swaps in a new list
 * and clear empties the current one; each then triggers a full notifyDataSetChanged.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardTextBinding;
import app.dashboard.cards.JobStatsCardItem;
import app.dashboard.model.FilterOption;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private List<FilterOption> items;
    private JobStatsCardItem.Listener listener;

    public ItemAdapter(JobStatsCardItem.Listener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void clear() {
        // This empties the very list object passed to setItems, so the caller's list is cleared
        // too. An unmodifiable list would throw UnsupportedOperationException here.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(CardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
    }

    public void setItems(List<FilterOption> items) {
        // The reference is stored, not copied; passing null makes getItemCount throw on the next
        // layout.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends app.paging.ItemViewHolder {

        private CardTextBinding binding;
        private FilterOption item;

        private JobStatsCardItem.Listener listener;

        public ItemViewHolder(CardTextBinding binding, JobStatsCardItem.Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            binding.card.setOnClickListener(this);
        }

        public void bind(FilterOption filterOption) {
            item = filterOption;
            binding.subtitleText.setText(item.getTitle());
            // The count is turned into text with String.valueOf; for example, a count of 7 shows
            // as "7".
            binding.titleText.setText(String.valueOf(item.getCount()));
        }


        @Override
        public void onClick(View v) {
            // Taps that arrive before the first bind are ignored because item is still null, and
            // so are taps when no listener was given.
            if (listener != null && item != null)
                listener.onFilterOptionClick(item);
        }
    }

}
