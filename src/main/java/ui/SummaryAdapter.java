/*
 * Shows the SummaryModel list given at construction through data binding. Each row inflates
 * LayoutIds.itemSummary, and its holder sets the model as the binding's summary variable. The list
 * is kept by reference, so a null list throws NullPointerException at getItemCount.
 */
package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.ui.binding4.SummaryBinding;
import app.user.SummaryModel;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SummaryModel> items;

    public SummaryAdapter(List<SummaryModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder)viewHolder;
        holder.bind(items.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SummaryBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        LayoutIds.itemSummary, viewGroup, false);
        return new ViewHolder(binding);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private SummaryBinding binding;

        public ViewHolder(SummaryBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public void bind(SummaryModel summary) {
            binding.setSummary(summary);
            // executePendingBindings applies the new summary at once instead of at the next frame,
            // so the row shows the right values when RecyclerView measures it.
            binding.executePendingBindings();
        }

    }

}
