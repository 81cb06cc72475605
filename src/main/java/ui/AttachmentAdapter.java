/*
 * Shows UserResource attachments in a RecyclerView; each row shows a name, the creation time in
 * local form, and a thumbnail or placeholder icon. getItemViewType derives a file type from the
 * mime type of the resource URL. onBindViewHolder switches on that type to choose the thumbnail
 * source, the placeholder and the callback behind the action button. Each click passes the item's
 * resource URL to one of the three listeners given at construction. The item list is held by
 * reference, and setItems swaps it without any change notification.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.LoadCallback;
import app.chat.ResultCallback;
import app.chat.ThumbnailCallback;
import app.common.DateUtils2;
import app.helpers.AppUtils;
import app.paging.ItemViewHolder;
import app.resources.PlaceholderIds;
import app.ui.binding4.AttachmentItemBinding;
import app.user.UserResource;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setItems. getItems returns this same list, so
     * changes a caller makes to it change what the adapter shows.
     */
    private List<UserResource> items = new ArrayList<>();
    com.bumptech.glide.RequestManager glide;
    ResultCallback deleteListener;
    private ThumbnailCallback openListener;
    private LoadCallback shareListener;
    /**
     * Written while a type 5 row, or a -1 row falling through, is bound, and read only within that
     * same bind.
     */
    private String mimeType;

    public AttachmentAdapter(com.bumptech.glide.RequestManager glide,
                             ThumbnailCallback openListener,
                             LoadCallback shareListener, ResultCallback deleteListener) {
        this.glide = glide;
        this.openListener = openListener;
        this.deleteListener = deleteListener;
        this.shareListener = shareListener;
    }

    /**
     * Click handlers look the item up when clicked, using the holder's current adapter position, and
     * pass its resource URL on.
     */
    private void onOpenClick(int position, ViewHolder holder, View v) {
        openListener.onImageReady(position, items.get(position).getResourceUrl(), holder.binding.thumbnail);
    }
    /**
     * Does the same as onOpenClick; type 2 wires this one to the action button and onOpenClick to
     * the thumbnail.
     */
    private void onPreviewClick(int position, ViewHolder holder, View v) {
        openListener.onImageReady(position, items.get(position).getResourceUrl(), holder.binding.thumbnail);
    }
    /**
     * Share reaches the listener through shareListener.onError and download through
     * shareListener.onSuccess, so the listener tells the two buttons apart by which method is
     * called.
     */
    private void onShareClick(int position, View v) {
        shareListener.onError(items.get(position).getResourceUrl());
    }
    private void onDownloadClick(int position, View v) {
        shareListener.onSuccess(items.get(position).getResourceUrl());
    }
    private void onDeleteClick(int position, View v) {

        deleteListener.onResult(items.get(position).getResourceUrl());
    }
    private void onRemoveClick(int position, View v) {

        deleteListener.onResult(items.get(position).getResourceUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever AppUtils.getFileType returns for the URL's mime type.
        // onBindViewHolder handles 2, 3, 4, -1 and 5 by name and sends every other value to
        // default. RecyclerView also pools recycled holders by this value.
        return AppUtils.getFileType(AppUtils.getMimeTypeFromUrl(items.get(position).getResourceUrl()));
    }

    public List<UserResource> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Computed here from the current item, not taken from the holder, so it matches the item
        // now at this position.
        int viewType = getItemViewType(position);
        // The click lambdas below read the holder's adapter position when clicked, so they follow
        // items that shift without a rebind.
        switch (viewType) {

            // Type 2 loads the resource URL itself into the thumbnail and uses the creation-time
            // string as the shared-element transition name. The thumbnail and the action button
            // both open the item through openListener, passing the thumbnail view.
            case 2:
                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                glide.load(items.get(position).getResourceUrl()).apply(new RequestOptions().placeholder(PlaceholderIds.c)).into(holder.binding.thumbnail);
                ViewCompat.setTransitionName(holder.binding.thumbnail, items.get(position).getCreatedAt());
                holder.binding.thumbnail.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onOpenClick(p, holder, v); });
                holder.binding.actionButton.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onPreviewClick(p, holder, v); });
                break;
            // Types 3 and 4 differ only in the action button: type 3 routes to onShareClick and
            // type 4 to onDownloadClick. Both load the URL with the same placeholder.
            case 3:
                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                holder.binding.actionButton.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onShareClick(p, v); });
                glide.load(items.get(position).getResourceUrl()).apply(new RequestOptions().placeholder(PlaceholderIds.g)).into(holder.binding.thumbnail);
                break;
            case 4:
                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                holder.binding.actionButton.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onDownloadClick(p, v); });
                glide.load(items.get(position).getResourceUrl()).apply(new RequestOptions().placeholder(PlaceholderIds.g)).into(holder.binding.thumbnail);
                break;
            // Default binds no click listener. Placing it above case -1 does not change matching,
            // because Java picks a switch label by value, not by order.
            default:
                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                glide.load(items.get(position).getResourceUrl()).apply(new RequestOptions().placeholder(PlaceholderIds.d)).into(holder.binding.thumbnail);
                break;
            // Type -1 sets its own listener and placeholder, then falls into case 5. Case 5 sets
            // the same texts again, replaces the listener with onRemoveClick, which like
            // onDeleteClick passes the URL to deleteListener.onResult, and picks the placeholder
            // again by mime type.
            case -1:
                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                holder.binding.actionButton.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onDeleteClick(p, v); });
                glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.b)).into(holder.binding.thumbnail);
                // no break: continues with the mime type based icon below
            case 5:

                holder.binding.nameText.setText(items.get(position).getResourceName());
                holder.binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(items.get(position).getCreatedAt()));
                holder.binding.actionButton.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) onRemoveClick(p, v); });
                // The mime type is tested by substring in this order, and the first match wins:
                // null, .document, .presentation, .spreadsheetml.sheet, then application/pdf. Any
                // other value gets the same placeholder as null. For example, a mime type
                // containing .presentation gets PlaceholderIds.h.
                mimeType = AppUtils.getMimeTypeFromUrl(items.get(position).getResourceUrl());
                if (mimeType == null) {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.b)).into(holder.binding.thumbnail);
                } else if (mimeType.contains(".document")) {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.b)).into(holder.binding.thumbnail);
                } else if (mimeType.contains(".presentation")) {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.h)).into(holder.binding.thumbnail);
                } else if (mimeType.contains(".spreadsheetml.sheet")) {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.i)).into(holder.binding.thumbnail);
                } else if (mimeType.contains("application/pdf")) {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.f)).into(holder.binding.thumbnail);
                } else {
                    glide.load("").apply(new RequestOptions().placeholder(PlaceholderIds.b)).into(holder.binding.thumbnail);
                }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // viewType does not pick a layout: every row inflates the same AttachmentItemBinding, and
        // onBindViewHolder varies only its contents.
        return new ViewHolder(AttachmentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * The given list becomes the adapter's own backing list; a null list makes the next
     * getItemCount throw NullPointerException.
     */
    public void setItems(List<UserResource> items) {
        this.items = items;
    }

    /**
     * Keeps the generated binding so bind code reaches the row's views without lookups. It is an
     * inner class, so each holder keeps a reference to its adapter.
     */
    protected class ViewHolder extends ItemViewHolder {
        AttachmentItemBinding binding;

        public ViewHolder(AttachmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }



}
