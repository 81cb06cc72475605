/*
 * Lists a team's users with a data-bound row each. Rows are matched by user uid and redrawn when
 * the users differ by equals, and a tap on a row passes that user to the MemberClickListener given
 * at construction.
 */
package memberlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.teams.ui.BindingListAdapter;
import app.ui.binding4.ImageItemBinding;
import app.user.User;
import teamslayout.LayoutIds;

/**
 * The members of a team; a tap on a member row hands the user to the listener.
 */
public class MemberAdapter extends BindingListAdapter<User, ImageItemBinding> {

    public interface MemberClickListener {
        void openEmployeeDetail(User user);
    }

    private final MemberClickListener listener;

    public MemberAdapter(MemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ImageItemBinding createBinding(ViewGroup parent) {
        // The row is inflated without being attached, because the list attaches it.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.item_employee_activity_team, parent, false);
    }

    @Override
    protected void bindItem(ImageItemBinding binding, User item) {
        binding.setItem(item);
        // The listener is set again on every bind, so a recycled row always opens the user it now
        // shows.
        binding.getRoot().setOnClickListener(v -> listener.openEmployeeDetail(item));
    }

    @Override
    protected boolean areItemsTheSame(User oldItem, User newItem) {
        // getUserUid must not be null, because equals is called on it.
        return oldItem.getUserUid().equals(newItem.getUserUid());
    }

    @Override
    protected boolean areContentsTheSame(User oldItem, User newItem) {
        return oldItem.equals(newItem);
    }
}
