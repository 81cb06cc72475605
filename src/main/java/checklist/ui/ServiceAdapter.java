/*
 * Paged list of user cards, built on PagedRecyclerAdapter, that shows each user's picture and
 * skill tags and forwards card and action-button taps. Binding reads the user from getItems by
 * position and wires both clicks with that user captured. On a tap, the handlers look the user up
 * again in the current items and call the listener only if the user is still present, passing
 * empty team fields.
 */
package checklist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.tags.TagItemBinding;

import app.user.User;
import app.user.UserSkillSet;

import com.bumptech.glide.Glide;

import app.ui.binding2.ItemCardBaseBinding;

import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;

import app.assignees.AssigneeActionListener;
import app.assignees.AssigneeDetailListener;

import app.res.LayoutIds;

public class ServiceAdapter extends PagedRecyclerAdapter<User> {

    private AssigneeDetailListener detailListener;

    private AssigneeActionListener actionListener;

    public ServiceAdapter(AssigneeDetailListener detailListener, AssigneeActionListener actionListener) {
        this.detailListener = detailListener;
        this.actionListener = actionListener;
    }

    /**
     * indexOf uses equals, so the first matching user is used, and the tap is ignored if the user
     * is no longer in the list. The position passed on is the one captured at bind time, not i.
     */
    private void onItemClick (User s, int position, View view) {
        int i = getItems().indexOf(s);
        if (i != -1)
            actionListener.onAssigneeAction(getItems().get(i).getUserUid(),"",position);
    }

    private void onActionClick (User s, int position, View view) {
        int i = getItems().indexOf(s);
        if (i != -1)
            detailListener.onAssigneeDetail(getItems().get(i).getUserUid(),"","",position);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder itemHolder = (ServiceViewHolder) holder;
        User item = getItems().get(position);
        itemHolder.bind(getItems().get(position));

        itemHolder.binding.cardView.setOnClickListener(view -> onItemClick(item, position, view));
        itemHolder.binding.actionButton.setOnClickListener(view -> onActionClick(item, position, view));

        if (getItems().get(position).getProfilePicture() != null) {
            Glide.with(itemHolder.binding.getRoot().getContext()).load(getItems().get(position).getProfilePicture()).into(itemHolder.binding.imageView);
        } else {
            Glide.with(itemHolder.binding.getRoot().getContext()).clear(itemHolder.binding.imageView);
            itemHolder.binding.imageView.setImageDrawable(null);
        }

        // Old tags are removed first, because recycled cards keep the tag views added for a
        // previous user.
        itemHolder.binding.tagLayout.removeAllViews();
        if (item.getSkills() != null && item.getSkills().size() > 0) {

            // One LayoutParams object is shared by every tag, and each addView sets it on that
            // tag. The margins leave a 20-pixel gap after each tag.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            itemHolder.binding.group.setVisibility(View.VISIBLE);
            for (UserSkillSet skill : item.getSkills()) {
                TagItemBinding tagItemBinding = TagItemBinding.inflate(LayoutInflater.from(itemHolder.binding.getRoot().getContext()));
                // Each skill's skillsets must be non-null, since its name is read without checks.
                tagItemBinding.tagText.setText(skill.getSkillsets().getSkillsetName());
                layoutParams.setMargins(0, 0, 20, 0);
                itemHolder.binding.tagLayout.addView(tagItemBinding.getRoot(), layoutParams);
            }
        } else {
            // A null or empty skill list hides the whole tag group.
            itemHolder.binding.group.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.itemUserCard, parent, false));
    }

    public class ServiceViewHolder extends ItemViewHolder {

        ItemCardBaseBinding binding;

        public ServiceViewHolder(ItemCardBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(User item) {
            binding.setModel(item);
        }
    }
}
