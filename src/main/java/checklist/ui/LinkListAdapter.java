/*
 * Lists the users assigned to a job, showing each one's name, team name and profile picture. The
 * adapter keeps the caller's list as given and passes the same listener to every holder. Tapping a
 * row's container reports the user's uid to LinkListener. The info button is shown only when a
 * work phone number exists, and it either opens a dialer or shows a toast.
 */
package checklist.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.res.LayoutIds;
import app.res.ResourceIdsC;
import app.res.JobDetailStringRes;

import app.helpers.AppUtils;

import app.jobs2.JobDetailsAssignedTo;

import utils.ToastUtils;

import java.util.List;

public class LinkListAdapter extends RecyclerView.Adapter<LinkListAdapter.LinkViewHolder> {

    List<JobDetailsAssignedTo> items;

    Context context;

    LinkListener listener;

    /**
     * The list is stored as given, so later changes to it show only after the caller notifies the
     * adapter. items must not be null, since getItemCount calls size on it.
     */
    public LinkListAdapter(Context context, List<JobDetailsAssignedTo> items, LinkListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkViewHolder((LayoutInflater.from(context).inflate(LayoutIds.itemLink, parent, false)), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface LinkListener {
        void onLinkSelected(String link);
    }


    public static class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView title;
        TextView subtitle;
        ImageButton infoButton;
        LinearLayout container;
        LinkListener listener;
        JobDetailsAssignedTo item;

        /**
         * The container click is set once per holder. The holder's item field, updated in bind,
         * tells the click which user the tap belongs to.
         */
        public LinkViewHolder(View itemView, LinkListener listener) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsC.container);
            icon = itemView.findViewById(ResourceIdsC.icon);
            title = itemView.findViewById(ResourceIdsC.title);
            subtitle = itemView.findViewById(ResourceIdsC.subtitle);
            infoButton = itemView.findViewById(ResourceIdsC.infoButton);
            this.listener = listener;
            container.setOnClickListener(this);
        }

        /**
         * The model's user and team must not be null, since their names are read without checks.
         */
        void bind(JobDetailsAssignedTo model) {
            item = model;
            title.setText(model.getUser().getFullName());
            subtitle.setText(model.getTeam().getTeamName());
            if (model.getUser().getProfilePicture() != null) {
                Glide.with(itemView.getContext()).load(model.getUser().getProfilePicture()).into(icon);
            } else {
                // Clearing first stops a pending load for a previous row from landing in this
                // recycled view.
                Glide.with(itemView.getContext()).clear(icon);
                icon.setImageDrawable(null);
            }

            if (TextUtils.isEmpty(model.getUser().getWorkPhoneNumber())) {
                infoButton.setVisibility(View.GONE);
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }

            // The click listener is set again on every bind and captures this model, so the dial
            // always targets the current row. It rechecks the number at tap time. If no app can
            // handle the dial intent, it shows an error toast instead of starting an activity that
            // cannot resolve.
            infoButton.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(model.getUser().getWorkPhoneNumber())) {
                    Intent intent = AppUtils.dialIntent(model.getUser().getWorkPhoneNumber());
                    if (intent.resolveActivity(itemView.getContext().getPackageManager()) != null) {
                        itemView.getContext().startActivity(intent);
                    } else {
                        ToastUtils.showError(itemView.getContext(), itemView.getContext().getResources().getString(JobDetailStringRes.noCallApp), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showMessage(itemView.getContext(), itemView.getContext().getString(JobDetailStringRes.phoneNotAvailable), Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only the container is registered with this listener, so the check passes for row
            // taps. item is already set by then, because bind runs before a row is shown.
            if (v.getId() == ResourceIdsC.container) {
                listener.onLinkSelected(item.getUser().getUserUid());
            }
        }
    }
}
