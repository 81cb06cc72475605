/*
 * Shows assigned users as cards, with the team name or the email as the main text, and forwards
 * taps to two listeners. Rows live in an internal list that only addItems and clearItems change,
 * and each of them refreshes the whole list. Binding attaches the card and action-button clicks,
 * which look the row up again by position to get the user and team ids.
 */
package checklist.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.assignees.AssigneeActionListener;
import app.assignees.AssigneeDetailListener;

import app.ui.binding2.ContentBaseBinding;

import app.jobs2.JobDetailsAssignedTo;

import app.res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class RideAdapter extends RecyclerView.Adapter<RideAdapter.RideViewHolder> {

    private AssigneeDetailListener detailListener;
    private AssigneeActionListener actionListener;

    public RideAdapter(AssigneeDetailListener detailListener, AssigneeActionListener actionListener) {
        this.detailListener = detailListener;
        this.actionListener = actionListener;

    }

    /**
     * Requires the row's user to be non-null; a row with no team passes a null team uid. Both uids
     * and the position go to the action listener.
     */
    private void onPrimaryClick (int position, View view) {
        actionListener.onAssigneeAction(rides.get(position).getUser().getUserUid(),rides.get(position).getTeam() != null ? rides.get(position).getTeam().getTeamUid() : null,position);
    }

    /**
     * Same as the primary click, and it also passes the team name, null with the uid when the row
     * has no team.
     */
    private void onSecondaryClick (int position, View view) {
        detailListener.onAssigneeDetail(rides.get(position).getUser().getUserUid(),rides.get(position).getTeam() != null ? rides.get(position).getTeam().getTeamUid() : null,rides.get(position).getTeam() != null ? rides.get(position).getTeam().getTeamName() : null, position);
    }

    public class RideViewHolder extends RecyclerView.ViewHolder  {

        ContentBaseBinding binding;

        public RideViewHolder(ContentBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Falls back to the user's email when the team is missing or has an empty name.
         */
        public void bind(JobDetailsAssignedTo item) {
            binding.setContent(item.getUser());

            if (item.getTeam() != null && !TextUtils.isEmpty(item.getTeam().getTeamName()))
                binding.primaryText.setText(item.getTeam().getTeamName());
            else
                binding.primaryText.setText(item.getUser().getEmail());
        }
    }

    /**
     * Declared after the inner class but initialised at construction, so it is never null.
     */
    private List<JobDetailsAssignedTo> rides = new ArrayList<>();

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * Appends rather than replaces, so call clearItems first to swap the contents.
     * notifyDataSetChanged redraws every row, not only the new ones.
     */
    public void addItems(List<JobDetailsAssignedTo> items) {
        rides.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        rides.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RideViewHolder holder, int position) {
        holder.bind(rides.get(position));
        rides.get(position).getUser();
        // Listeners are replaced on each bind, so a recycled card reports the row it now shows.
        // The handlers read rides at tap time using the position bound here.
        holder.binding.cardView.setOnClickListener(view -> onPrimaryClick(position, view));
        holder.binding.actionButton.setOnClickListener(view -> onSecondaryClick(position, view));
        // The row's user must be non-null here. With no picture, the image is cleared so a
        // recycled card does not keep the previous user's photo.
        if (rides.get(position).getUser().getProfilePicture() != null) {
            Glide.with(holder.itemView.getContext()).load(rides.get(position).getUser().getProfilePicture()).into(holder.binding.imageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.binding.imageView);
            holder.binding.imageView.setImageDrawable(null);
        }
    }

    @Override
    public RideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RideViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.itemAssignee, parent, false));
    }
}
