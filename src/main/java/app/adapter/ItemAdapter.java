/*
 * Shows a paged list of jobs as cards. createItemViewHolder inflates the card layout through data
 * binding and gives every holder the one click listener the adapter was built with.
 * bindItemViewHolder lets the holder bind the job and its customer. It then picks what the card's
 * time line shows: start and end times, a due date in its own colour, or a dash.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding9.ItemCardBinding3;
import app.chat.ViewUtilsKt;
import app.holder.ClickListener;
import app.holder.ItemHolder;
import app.jobs2.JobDetail;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.Status2;

public class ItemAdapter extends PagedRecyclerAdapter<JobDetail> {

    private ClickListener clickListener;

    public ItemAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder((ItemCardBinding3) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.LAYOUT_ITEM_CARD, parent, false), clickListener);
    }

    /**
     * Every holder here must be an ItemHolder from createItemViewHolder, or the casts throw
     * ClassCastException. Rows are recycled, so each branch below sets the visibility of
     * amountText and checkIcon again instead of relying on what a previous job left.
     */
    @Override

    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(getItems().get(position));
        ((ItemHolder) holder).bindCustomer(getItems().get(position).getCustomer());


        JobDetail job = getItems().get(position);
        ItemCardBinding3 binding = ((ItemHolder) holder).binding;

        // The colour is reset first because only the due-date branch changes it; without this a
        // reused row would keep the due-date colour.
        binding.primaryText.setTextColor(
                ViewUtilsKt.getThemeColor(binding.getRoot().getContext(),
                        android.R.attr.textColorSecondary));

        // Both times are needed. TextUtils.isEmpty counts null as empty, so a start of 09:00 with
        // a null end falls through to the due-date test.
        if (!TextUtils.isEmpty(job.getFormattedStartTime()) && !TextUtils.isEmpty(job.getFormattedEndTime())) {

            // show start and end time
            binding.primaryText.setText(job.getFormattedStartTime());
            binding.amountText.setText(job.getFormattedEndTime());
            binding.amountText.setVisibility(View.VISIBLE);
            binding.checkIcon.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(job.getDueDate())) {

            // show due date
            binding.primaryText.setText(
                    binding.getRoot().getResources().getString(
                            Status2.STRING_DUE_DATE, job.getFormattedDueDate()));
            binding.primaryText.setTextColor(
                    ViewUtilsKt.getThemeColor(binding.getRoot().getContext(),
                            ColorIds.COLOR_DUE_DATE));
            binding.amountText.setVisibility(View.GONE);
            binding.checkIcon.setVisibility(View.GONE);

        } else {

            // no time available
            binding.primaryText.setText("-");
            binding.amountText.setVisibility(View.GONE);
            binding.checkIcon.setVisibility(View.GONE);
        }

    }
}
