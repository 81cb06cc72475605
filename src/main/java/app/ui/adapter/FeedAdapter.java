/*
 * Shows a paged list of Broadcast items in AvatarRowBinding rows. createItemViewHolder inflates a
 * row and hands the holder the attachment and action listeners. bindItemViewHolder passes the item
 * at the position, plus the Glide RequestManager, to the holder's bind. bind fills the avatar,
 * content, author name and role, a relative date, an optional image and an action label, storing
 * the action type and target on the holder. onClick then routes taps on the label to
 * ActionListener by that stored type, and taps on the image to AttachmentClickListener.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarRowBinding;
import app.common.DateUtils2;
import app.helpers.RelativeTimeFormatter;
import app.order.media.AttachmentClickListener;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.strings.StringRes;

import broadcast.Broadcast;

import com.bumptech.glide.RequestManager;

import feed.ActionListener;

import java.util.Date;

public class FeedAdapter extends PagedRecyclerAdapter<Broadcast> {

    private RequestManager imageLoader;
    private AttachmentClickListener navigator;
    private ActionListener analytics;

    public FeedAdapter(RequestManager imageLoader, AttachmentClickListener navigator, ActionListener analytics) {
        this.imageLoader = imageLoader;
        this.navigator = navigator;
        this.analytics = analytics;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder reaching this method having been made by
        // createItemViewHolder; any other holder type would throw ClassCastException.
        FeedAdapter.FeedViewHolder feed = (FeedAdapter.FeedViewHolder) holder;
        feed.bind(getItems().get(position), imageLoader);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FeedAdapter.FeedViewHolder(AvatarRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), navigator, analytics);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request stops a load begun for an earlier broadcast from landing in
        // the image of a reused row.
        if (holder instanceof FeedViewHolder)
            imageLoader.clear(((FeedViewHolder) holder).binding.imageIcon);
    }

    protected static class FeedViewHolder extends ItemViewHolder {

        private AvatarRowBinding binding;
        private AttachmentClickListener navigator;
        private ActionListener analytics;

        private Broadcast item;
        private String type;
        private String actionUrl;

        private FeedViewHolder(AvatarRowBinding itemView, AttachmentClickListener navigator, ActionListener analytics) {
            super(itemView.getRoot());
            this.binding = itemView;
            this.navigator = navigator;
            this.analytics = analytics;
            // The title listener is attached once per holder here, while the image listener is
            // attached in bind and only when a navigator exists.
            binding.textTitle.setOnClickListener(this);
        }

        public void bind(Broadcast item, RequestManager imageLoader) {
            this.item = item;
            // bind requires item.createdBy to be non-null, since its avatar URL, name and role are
            // all read without a check.
            imageLoader.load(item.createdBy.getAvatarUrl()).into(binding.imageBadge);
            binding.textSubtitle.setText(item.getBroadcastContent());

            binding.textNote.setText(item.createdBy.getName());
            binding.textAmount.setText(item.createdBy.getRole());
            if (item.getCreatedDate() != null) {
                try {
                    // Any exception from converting or formatting the date hides the date view
                    // instead of failing the bind. A null date takes the same hidden path through
                    // the else branch.
                    Date date = DateUtils2.toLocalDateTime(item.getCreatedDate());
                    binding.textDate.setText(RelativeTimeFormatter.formatRelativeTime(binding.getRoot().getContext(), date));
                    binding.textDate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    binding.textDate.setVisibility(View.GONE);
                }
            } else
                binding.textDate.setVisibility(View.GONE);

            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // image.
            if (!TextUtils.isEmpty(item.getBroadcastImage())) {
                imageLoader.load(item.getBroadcastImage()).into(binding.imageIcon);
                if (navigator != null)
                    binding.imageIcon.setOnClickListener(this);
                binding.imageIcon.setVisibility(View.VISIBLE);
                // The image gets the broadcast's uid as its transition name, which ties that view
                // to this specific broadcast.
                ViewCompat.setTransitionName(binding.imageIcon, this.item.broadcastUid);
            } else
                binding.imageIcon.setVisibility(View.GONE);

            // Type and redirect target are kept on the holder because onClick reads them later.
            // Only the strings CUSTOMER, JOB and EXTERNAL_LINK pick a label text.
            if (item.broadcastAction != null && item.broadcastAction.getType() != null && !TextUtils.isEmpty(item.broadcastAction.getType())) {
                type = item.broadcastAction.getType();
                actionUrl = item.broadcastAction.getRedirectTo();
                switch (type) {
                    case "CUSTOMER":
                        binding.textTitle.setText(binding.textTitle.getContext().getString(StringRes.STRING_ACTION_CUSTOMER));
                        break;
                    case "JOB":
                        binding.textTitle.setText(binding.textTitle.getContext().getString(StringRes.STRING_ACTION_JOB));
                        break;
                    case "EXTERNAL_LINK":
                        binding.textTitle.setText(binding.textTitle.getContext().getString(StringRes.STRING_ACTION_EXTERNAL_LINK));
                        break;
                }
                binding.textTitle.setVisibility(View.VISIBLE);
            } else
                binding.textTitle.setVisibility(View.GONE);
        }


        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Title taps are dispatched by the type saved in the latest bind. For example, a JOB
            // action with redirect target X calls analytics.onJob(X).
            if (v.getId() == binding.textTitle.getId()) {
                switch (type) {
                    case "CUSTOMER":
                        analytics.onCustomer(actionUrl);
                        break;
                    case "JOB":
                        analytics.onJob(actionUrl);
                        break;
                    case "EXTERNAL_LINK":
                        analytics.onExternalLink(actionUrl);
                        break;
                }
            } else if (v.getId() == binding.imageIcon.getId())
                navigator.onAttachmentClick(getAdapterPosition(), item.getBroadcastImage(), binding.imageIcon);
        }

    }
}
