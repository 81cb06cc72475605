/*
 * Binds pages of User items into employee rows, each with a selection checkbox, a profile image
 * loaded through Glide and one tag view per skill. Selection is either one user UID or a list of
 * UIDs, chosen by the multi-select flag given at construction, and a row is checked when its
 * user's UID matches. Rows are recycled, so each bind clears the image and skill tags a previous
 * user may have left.
 */
package app.sydetec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding9.EmployeeItemBinding;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.user.User;
import app.user.UserSkillSet;

import tags.TagItemBinding;

import com.bumptech.glide.RequestManager;

import java.util.List;

import layouts.LayoutIds;

public class EmployeeListAdapter extends PagedRecyclerAdapter<User> {

    private RequestManager requestManager;
    private boolean multiSelectEnabled;
    /**
     * Read only when multi-select is off; null matches no row.
     */
    private String selectedId;
    /**
     * Read only in multi-select mode; the adapter keeps the caller's list itself, so edits to it
     * show on the next bind.
     */
    private List<String> selectedIds;

    public EmployeeListAdapter(RequestManager requestManager,boolean multiSelect,String selectedId, List<String> selectedIds) {
        this.requestManager = requestManager;
        this.selectedId = selectedId;
        this.multiSelectEnabled = multiSelect;
        this.selectedIds = selectedIds;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmployeeViewHolder itemViewHolder = (EmployeeViewHolder) holder;
        ((EmployeeViewHolder) holder).binding.setUser(getItems().get(position));
        // Both outcomes set the checkbox explicitly, since a recycled row may still be checked
        // from another user.
        if(!multiSelectEnabled){
            if(selectedId != null && selectedId.equals(getItems().get(position).getUserUid())){
                ((EmployeeViewHolder) holder).binding.selectCheckBox.setChecked(true);
            }else {
                ((EmployeeViewHolder) holder).binding.selectCheckBox.setChecked(false);
            }
        }else{
            // With a null list the checkbox is not touched and keeps whatever state the recycled
            // row had.
            if(selectedIds != null){
                if(selectedIds.contains(getItems().get(position).getUserUid())){
                    ((EmployeeViewHolder) holder).binding.selectCheckBox.setChecked(true);
                }else {
                    ((EmployeeViewHolder) holder).binding.selectCheckBox.setChecked(false);
                }
            }
        }


        // Null and empty picture URLs both take the else branch.
        if ((getItems().get(position).getProfilePicture() != null && !getItems().get(position).getProfilePicture().isEmpty())) {
            requestManager.load(getItems().get(position).getProfilePicture())
                    .into((itemViewHolder).binding.profileImage);
        } else {
            // Cancels any pending load for this view so a slow request for the previous user
            // cannot fill it later, then blanks the image.
            requestManager.clear((itemViewHolder).binding.profileImage);
            (itemViewHolder).binding.profileImage.setImageDrawable(null);
        }

        User user = getItems().get(position);

        (itemViewHolder).binding.skillsContainer.removeAllViews();
        // The container was emptied just above because a recycled row keeps the previous user's
        // tags; without that, tags would pile up on each bind.
        if(user.getSkills() != null && user.getSkills().size() > 0){

            // One LayoutParams object is shared by every tag view in this row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            (itemViewHolder).binding.skillsLayout.setVisibility(View.VISIBLE);
            for(UserSkillSet userSkillSet : user.getSkills()){

                    // Inflated without a parent; addView below attaches it with the shared params.
                    TagItemBinding itemBinding = TagItemBinding.inflate(LayoutInflater.from((itemViewHolder).binding.getRoot().getContext()));
                    itemBinding.tagText.setText(userSkillSet.getSkillsets().getSkillsetName());
                    // Repeated on each pass with the same values: 20 px to the right of each tag,
                    // none on the other sides.
                    layoutParams.setMargins(0, 0, 20, 0);
                    (itemViewHolder).binding.skillsContainer.addView(itemBinding.getRoot(), layoutParams);


            }
        }else{
            (itemViewHolder).binding.skillsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        EmployeeItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.employeeItem, parent, false);
        return new EmployeeViewHolder(itemBinding);

    }


    /**
     * Keeps the binding so bindItemViewHolder can reach the row's views without lookups.
     */
    public static class EmployeeViewHolder extends ItemViewHolder {
        EmployeeItemBinding binding;

        EmployeeViewHolder(EmployeeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
