/*
 * Paged list adapter for JobDetail rows. Each holder is created with the presenter and filled by
 * bindJob and bindCustomer, and this adapter then sets the row's time text. bindItemViewHolder
 * picks one of three forms for the primary text: a start and end time pair with the amount text
 * and check icon shown, a due-date message in the warning color, or a single dash.
 */
package ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding9.ItemCardBinding3;
import app.chat.ViewUtilsKt;
import app.jobs2.JobDetail;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.recipients.RecipientItemViewHolder;
import app.recipients.RecipientPresenter;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

public class RecipientAdapter extends PagedRecyclerAdapter<JobDetail> {

    private RecipientPresenter presenter;

    public RecipientAdapter(RecipientPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecipientItemViewHolder recipientHolder = (RecipientItemViewHolder) holder;
        recipientHolder.bindJob(getItems().get(position));
        recipientHolder.bindCustomer(getItems().get(position).getCustomer());
        JobDetail data = getItems().get(position);
        ItemCardBinding3 binding = recipientHolder.binding;
        // The color is reset to textColorSecondary on every bind because the due-date branch sets
        // a warning color and holders are recycled. Without the reset, a reused row would keep the
        // warning color.
        binding.primaryText.setTextColor(ViewUtilsKt.getThemeColor(binding.getRoot().getContext(),
                android.R.attr.textColorSecondary));
        // Both formatted times must be non-empty. For example, a start of "9:00" with an empty end
        // skips this branch and goes to the due-date check, or to the dash.
        if (!TextUtils.isEmpty(data.getFormattedStartTime()) && !TextUtils.isEmpty(data.getFormattedEndTime())) {
            recipientHolder.binding.primaryText.setText(data.getFormattedStartTime());
            recipientHolder.binding.amountText.setText(data.getFormattedEndTime());
            recipientHolder.binding.amountText.setVisibility(View.VISIBLE);
            recipientHolder.binding.checkIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getDueDate())){
            // Emptiness is tested on getDueDate, but the text shows getFormattedDueDate inserted
            // into the dueOn string.
            binding.primaryText.setText(binding.getRoot().getResources().getString(StringIds.dueOn, data.getFormattedDueDate()));
            binding.primaryText.setTextColor(ViewUtilsKt.getThemeColor(binding.getRoot().getContext(),
                    ColorIds.warningText));
            recipientHolder.binding.amountText.setVisibility(View.GONE);
            recipientHolder.binding.checkIcon.setVisibility(View.GONE);
        } else {
            recipientHolder.binding.primaryText.setText("-");
            // Hiding both views here and in the due-date branch undoes the VISIBLE that the time
            // branch may have left on a recycled holder.
            recipientHolder.binding.amountText.setVisibility(View.GONE);
            recipientHolder.binding.checkIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every item row inflates LayoutIds.itemCard whatever the viewType, and the holder keeps
        // the presenter.
        return new RecipientItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from
                (parent.getContext()), LayoutIds.itemCard, parent, false), presenter);
    }

}
