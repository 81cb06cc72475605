/*
 * Binds paged JobDetail items into job-card rows of a RecyclerView. The PagedRecyclerAdapter base
 * supplies the item list through getItems and routes item rows to the two overridden methods. Each
 * holder gets the shared JobItemListener. On bind, a row shows a start–end time range, a due-date
 * line, or a dash placeholder.
 */
package app.jobs3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jobcard.JobItemListener;
import jobcard.JobViewHolder;

import app.binding9.ItemCardBinding3;
import app.chat.ViewUtilsKt;
import app.jobs2.JobDetail;
import app.paging.PagedRecyclerAdapter;
import app.paging.PagedViewHolder;

import jobresources.AttrIds;
import jobresources.LayoutIds;
import jobresources.Status2;

public class JobListAdapter extends PagedRecyclerAdapter<JobDetail> {
    private JobItemListener itemListener;

    public JobListAdapter(JobItemListener listener) {
        itemListener = listener;
    }

    @Override
    public PagedViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot set to false, because RecyclerView attaches the row view
        // itself.
        return new JobViewHolder((ItemCardBinding3) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), LayoutIds.itemJobCard, viewGroup, false), itemListener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        JobViewHolder jobListHolder3 = (JobViewHolder) viewHolder;
        jobListHolder3.bindJob((JobDetail) getItems().get(i));
        jobListHolder3.bindCustomer(((JobDetail) getItems().get(i)).getCustomer());
        JobDetail jobDetail = (JobDetail) getItems().get(i);
        // Resets the start-time colour on every bind. Holders are recycled, and the due-date
        // branch below changes this colour. Without the reset, a reused row would keep the
        // due-date colour for a timed job.
        jobListHolder3.binding.startTimeText.setTextColor(ViewUtilsKt.resolveColorAttr(((ItemCardBinding3) jobListHolder3.binding).getRoot().getContext(), android.R.attr.textColorSecondary));
        // Both formatted times must be non-empty. For example, a start of "9:00" with an empty end
        // falls through to the due-date check.
        if (!TextUtils.isEmpty(jobDetail.getFormattedStartTime()) && !TextUtils.isEmpty(jobDetail.getFormattedEndTime())) {
            jobListHolder3.binding.startTimeText.setText(jobDetail.getFormattedStartTime());
            jobListHolder3.binding.endTimeText.setText(jobDetail.getFormattedEndTime());
            jobListHolder3.binding.endTimeText.setVisibility(View.VISIBLE);
            jobListHolder3.binding.timeDivider.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(jobDetail.getDueDate())) {
            jobListHolder3.binding.startTimeText.setText(((ItemCardBinding3) jobListHolder3.binding).getRoot().getResources().getString(Status2.dueOnFormat, new Object[]{jobDetail.getFormattedDueDate()}));
            jobListHolder3.binding.startTimeText.setTextColor(ViewUtilsKt.resolveColorAttr(((ItemCardBinding3) jobListHolder3.binding).getRoot().getContext(), AttrIds.dueDateColor));
            jobListHolder3.binding.endTimeText.setVisibility(View.GONE);
            jobListHolder3.binding.timeDivider.setVisibility(View.GONE);
        } else {
            // With no times and no due date, only a dash is shown, and the end text and divider
            // are hidden.
            jobListHolder3.binding.startTimeText.setText("-");
            jobListHolder3.binding.endTimeText.setVisibility(View.GONE);
            jobListHolder3.binding.timeDivider.setVisibility(View.GONE);
        }
    }
}
