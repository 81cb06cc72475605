/*
 * Binds paged JobDetail items into summary cards that show a time range, a due date or a dash.
 * createItemViewHolder inflates the card layout and gives each holder the click listener passed to
 * the constructor. bindItemViewHolder pushes the job and its customer into the holder, then
 * chooses one of three states for the text fields.
 */
package app.filter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import zuper.features.jobs.databinding.SummaryCardLayoutBinding;
import app.chat.ViewUtilsKt;
import app.jobs2.JobDetail;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;

import jobitem.JobClickListener;
import app.summary.SummaryViewHolder;

import app.jobresources.LayoutIds;
import app.jobresources.Status2;
import app.jobresources.ThemeAttrs;

public class SummaryAdapter extends PagedRecyclerAdapter<JobDetail> {

    private JobClickListener listener;

    public SummaryAdapter(JobClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryViewHolder viewHolder = (SummaryViewHolder) holder;
        viewHolder.setJob(getItems().get(position));
        viewHolder.setCustomer(getItems().get(position).getCustomer());
        JobDetail job = getItems().get(position);
        SummaryCardLayoutBinding binding = viewHolder.binding;

        // Resets the colour on every bind because the due-date branch overrides it and holders are
        // recycled, so a card could otherwise keep the due-date colour.
        binding.primaryText.setTextColor(ViewUtilsKt.getThemeColor(binding.getRoot().getContext(),android.R.attr.textColorSecondary));

        // Both formatted times must be non-empty; for example, a start time with an empty end time
        // falls through to the due-date check.
        if (!TextUtils.isEmpty(job.getFormattedStartTime()) && !TextUtils.isEmpty(job.getFormattedEndTime())) {
            binding.primaryText.setText(job.getFormattedStartTime());
            binding.amountText.setText(job.getFormattedEndTime());
            binding.amountText.setVisibility(View.VISIBLE);
            binding.checkIcon.setVisibility(View.VISIBLE);
        }
        else if (!TextUtils.isEmpty(job.getDueDate())) {
            // The raw due date decides the branch, but the formatted due date is the value
            // inserted into the string resource.
            binding.primaryText.setText(binding.getRoot().getResources().getString(Status2.dueDateText, job.getFormattedDueDate()));
            binding.primaryText.setTextColor(ViewUtilsKt.getThemeColor(binding.getRoot().getContext(), ThemeAttrs.dueDateColorAttr));
            // Hidden explicitly because a recycled holder may still show these from the time-range
            // branch.
            binding.amountText.setVisibility(View.GONE);
            binding.checkIcon.setVisibility(View.GONE);
        }
        else {
            // With neither both times nor a due date, a dash is shown in the secondary colour set
            // above and the extra views are hidden.
            binding.primaryText.setText("-");
            binding.amountText.setVisibility(View.GONE);
            binding.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SummaryViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.summaryCardLayout, parent, false), listener);
    }
}
