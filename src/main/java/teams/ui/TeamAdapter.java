/*
 * Shows teams as cards in a paged list and marks the chosen ones as checked. Each bind reads the
 * team at that position and fills in the name, optional description, user count, creation date and
 * a divider color. In selection-list mode a card is checked when its uid is in the picked list.
 * Otherwise a card is checked only when its uid equals the single selected value.
 */
package teams.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding9.ItemCardBinding;
import app.common.DateUtils2;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;

import i20.StringRes;

import java.util.List;

import model.course.Team;

public class TeamAdapter extends PagedRecyclerAdapter<Team> {

    private List<String> selectedCodes;
    /**
     * Chooses whether selectedCodes or selectedValue decides the checked state; the other one is
     * ignored.
     */
    private boolean useSelectionList;
    private String selectedValue;

    public TeamAdapter(boolean useSelectionList, String value, List<String> pickedTeams) {
        this.selectedCodes = pickedTeams;
        this.useSelectionList = useSelectionList;
        this.selectedValue = value;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.binding.amountText.setText(getItems().get(position).getTeamName());
        if (TextUtils.isEmpty(getItems().get(position).getTeamDescription())) {
            // An empty or null description hides the row; the other branch sets VISIBLE because
            // holders are reused.
            vh.binding.dateText.setVisibility(View.GONE);
        } else {
            vh.binding.dateText.setText(getItems().get(position).getTeamDescription());
            vh.binding.dateText.setVisibility(View.VISIBLE);
        }
        vh.binding.titleText.setText(vh.binding.getRoot().getContext().getResources().getString(StringRes.team_user_count, getItems().get(position).getUserCount()));

        if (useSelectionList) {
            // A null picked list leaves every card unchecked.
            if (selectedCodes != null && selectedCodes.contains(getItems().get(position).getTeamUid())) {
                vh.binding.cardView.setChecked(true);
            } else {
                vh.binding.cardView.setChecked(false);
            }
        } else {
            // This is an exact match. A value of "ab12" checks only the team with uid "ab12".
            // A null value checks nothing.
            if (selectedValue != null && selectedValue.equals(getItems().get(position).getTeamUid())) {
                vh.binding.cardView.setChecked(true);
            } else {
                vh.binding.cardView.setChecked(false);
            }
        }

        // The team's created-at string is treated as UTC and shown in local time.
        vh.binding.subtitleText.setText(DateUtils2.formatUtcStringAsLocal(getItems().get(position).getCreatedAt()));

        String colorStr = getItems().get(position).getTeamColor();
        // An empty color, or one that Color.parseColor rejects, leaves the divider's background as
        // it was.
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                vh.binding.dividerView.setBackgroundColor(Color.parseColor(colorStr));
            } catch (Exception ignore) {
            }
        }
    }

    protected static class ViewHolder extends ItemViewHolder {

        /**
         * Gives bind access to the inflated card's views.
         */
        ItemCardBinding binding;

        public ViewHolder(ItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
