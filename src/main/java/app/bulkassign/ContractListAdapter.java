/*
 * RecyclerView adapter that shows one card per User, loads each avatar with Glide and marks rows
 * as selected or not. Selection lives in the static selectedKeys list of user uids: a click
 * toggles the row's uid there and reports it to the ContractItemListener, and each bind checks
 * membership to choose the icon. Because the list is static, every adapter instance sees the same
 * selection, and it outlives any one adapter.
 */
package app.bulkassign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.user.User;

import app.ui.binding6.SummaryCardBinding;

import logging.Logger;

import model.course.Team;

import assign.DrawableIds;

import assign.LayoutIds;

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractViewHolder> {

    /**
     * Uids of selected users; a click adds a uid only when it is absent, so toggling keeps one
     * copy at most.
     */
    public static List<String> selectedKeys = new ArrayList<>();
    private List<User> items = new ArrayList<>();
    private List<Team> itemSummaries = new ArrayList<>();
    private ContractItemListener listener;

    public ContractListAdapter(ContractItemListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces both lists wholesale and redraws every row; both arguments must be non-null, since
     * addAll throws on null.
     */
    public void updateItems(List<User> entityJobSummaries, List<Team> contracts) {
        items.clear();
        itemSummaries.clear();

        items.addAll(entityJobSummaries);
        itemSummaries.addAll(contracts);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {

        // Selection is keyed by user uid, not by position, so it stays attached to the same user
        // when items is reloaded or reordered.
        if(selectedKeys.contains(items.get(position).getUserUid())){
            holder.bind(items.get(position),true);
        }else{
            holder.bind(items.get(position),false);
        }

    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractViewHolder(androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.summary_card, parent, false));
    }

    public class ContractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SummaryCardBinding binding;

        public ContractViewHolder(SummaryCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        public void bind(User contract, boolean isSelected) {
            binding.bindItem(contract);
            if (items.get(getAdapterPosition()).getProfilePicture()!=null) {
                Glide.with(itemView.getContext()).load(contract.getProfilePicture()).into(binding.avatarImage);
            }else{
                // Clearing Glide's request and the drawable stops a recycled view from keeping the
                // previous row's avatar or receiving a late load.
                Glide.with(itemView.getContext()).clear(binding.avatarImage);
                binding.avatarImage.setImageDrawable(null);
            }
             Logger.d("isSelected "+ isSelected);

            if(isSelected){
                binding.iconImage.setImageResource(DrawableIds.ic_selected);
            }else{
                binding.iconImage.setImageResource(DrawableIds.ic_unselected);
            }

        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // NO_POSITION means the row is being removed or is not yet laid out; reading items
                // with it would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Toggle the selection of the clicked item's uid
                if(!selectedKeys.contains(items.get(getAdapterPosition()).getUserUid())){
                    selectedKeys.add(items.get(getAdapterPosition()).getUserUid());
                }else{
                    selectedKeys.remove(items.get(getAdapterPosition()).getUserUid());
                }
                // The adapter does not rebind the row itself, so its icon only changes on the next
                // bind; the title argument is always null.
                listener.onItemSelected(items.get(getAdapterPosition()).getUserUid(), null, getAdapterPosition());
            }

        }
    }
}
