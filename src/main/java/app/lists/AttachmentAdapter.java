/*
 * Lists ProductFile attachments and maps each file URL's MIME type to a view type that decides the
 * name text, thumbnail, placeholder icon and click action. getItemViewType classifies by substring
 * tests on the MIME type, and onBindViewHolder calls it again on every bind and switches on the
 * result. The private click handlers route images to the ThumbnailCallback, video and audio to the
 * LoadCallback, and documents to the ResultCallback. The document branch reads lastMimeType, which
 * getItemViewType writes only for document types, so it depends on that call running just before
 * the switch for the same position.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.LoadCallback;
import app.chat.ResultCallback;
import app.chat.ThumbnailCallback;
import app.helpers.AppUtils;
import app.inventory.ProductFile;
import app.paging.ItemViewHolder;
import app.resources2.IconIds;
import app.ui.binding3.AttachmentItemBinding;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<ProductFile> items = new ArrayList<>();

    private ThumbnailCallback selectionListener;

    private LoadCallback actions;

    ResultCallback previewListener;

    private Context context;

    /**
     * MIME type of the last item that getItemViewType classified as a document; non-document items
     * leave it unchanged.
     */
    private String lastMimeType;

    RequestManager glide;

    public AttachmentAdapter(Context context, RequestManager glide, LoadCallback actions, ResultCallback previewListener, ThumbnailCallback selectionListener) {
        this.context = context;
        this.glide = glide;
        this.actions = actions;
        this.previewListener = previewListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Passes the thumbnail view along with the URL and position so the callback can use the
     * transition name set on it during binding.
     */
    private void onImageClick(int position, AttachmentViewHolder viewHolder, View view) {
        selectionListener.onImageReady(position, items.get(position).getFileUrl(), viewHolder.binding.thumbnail);
    }

    private void onImageActionClick(int position, AttachmentViewHolder viewHolder, View view) {
        selectionListener.onImageReady(position, items.get(position).getFileUrl(), viewHolder.binding.thumbnail);
    }

    /**
     * Video items go to the LoadCallback's onError with the file URL.
     */
    private void onVideoClick(int position, View view) {
        actions.onError(items.get(position).getFileUrl());
    }

    /**
     * Audio items go to the LoadCallback's onSuccess with the file URL.
     */
    private void onAudioClick(int position, View view) {
        actions.onSuccess(items.get(position).getFileUrl());
    }

    private void onDocumentClick(int position, View view) {
        previewListener.onResult(items.get(position).getFileUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins; for example, image/png returns 2, and a
        // type such as application/zip matches none of them and returns 1.
        String mimeType = AppUtils.getMimeTypeFromUrl(items.get(position).getFileUrl());
        if (mimeType.contains("image/")) {
            return 2;
        }
        if (mimeType.contains("video/")) {
            return 3;
        }
        if (mimeType.contains("audio/")) {
            return 4;
        }
        // Office types are matched by suffix fragments; for example,
        // application/vnd.openxmlformats-officedocument.wordprocessingml.document contains
        // .document.
        if (mimeType.contains("text/plain") || mimeType.contains(".document")
                || mimeType.contains(".presentation")
                || mimeType.contains(".spreadsheetml.sheet")
                || mimeType.contains("application/pdf") ){
            lastMimeType = mimeType;
            return 5;
        }
        return 1;
    }

    public List<ProductFile> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder viewHolder, int position) {

        // Recomputes the type instead of reading it from the holder, which also refreshes
        // lastMimeType for document items just before case 5 reads it.
        switch (getItemViewType(position)) {

            case 1: {
                // Unrecognized types still load the URL as an image, with the image icon as
                // placeholder, and get no click listeners.
                viewHolder.binding.nameText.setText(items.get(position).getFileName());
                glide.load(items.get(position).getFileUrl()).apply(new RequestOptions().placeholder(IconIds.imageIcon)).into(viewHolder.binding.thumbnail);
                break;
            }
            case 2: {
                viewHolder.binding.nameText.setText(items.get(position).getFileName());
                glide.load(items.get(position).getFileUrl()).apply(new RequestOptions().placeholder(IconIds.imageIcon)).into(viewHolder.binding.thumbnail);
                // Only images get a transition name, the file name, and a clickable thumbnail;
                // both the thumbnail and the action button reach the same image callback.
                ViewCompat.setTransitionName(viewHolder.binding.thumbnail, items.get(position).getFileName());
                // The lambdas capture the position at bind time, so a click indexes items by that
                // position.
                viewHolder.binding.thumbnail.setOnClickListener(v -> onImageClick(position, viewHolder, v));
                viewHolder.binding.actionButton.setOnClickListener(v -> onImageActionClick(position, viewHolder, v));
                break;
            }
            case 3: {
                viewHolder.binding.nameText.setText(items.get(position).getFileName());
                viewHolder.binding.actionButton.setOnClickListener(v -> onVideoClick(position, v));
                glide.load(items.get(position).getFileUrl()).apply(new RequestOptions().placeholder(IconIds.mediaIcon)).into(viewHolder.binding.thumbnail);
                break;
            }
            case 4: {
                viewHolder.binding.nameText.setText(items.get(position).getFileName());
                viewHolder.binding.actionButton.setOnClickListener(v -> onAudioClick(position, v));
                glide.load(items.get(position).getFileUrl()).apply(new RequestOptions().placeholder(IconIds.mediaIcon)).into(viewHolder.binding.thumbnail);
                break;
            }
            case 5: {
                viewHolder.binding.nameText.setText(items.get(position).getFileName());
                viewHolder.binding.actionButton.setOnClickListener(v -> onDocumentClick(position, v));
                // The icon follows lastMimeType: .document and text/plain share the document icon,
                // and the final else falls back to it as well.
                if (lastMimeType.contains(".document") || lastMimeType.contains("text/plain")) {
                    // Document thumbnails come only from the placeholder icon; the file URL is
                    // never loaded for them.
                    glide.load("").apply(new RequestOptions().placeholder(IconIds.documentIcon)).into(viewHolder.binding.thumbnail);
                }
                else if (lastMimeType.contains(".presentation")){
                    glide.load("").apply(new RequestOptions().placeholder(IconIds.presentationIcon)).into(viewHolder.binding.thumbnail);
                }
                else if (lastMimeType.contains(".spreadsheetml.sheet")){
                    glide.load("").apply(new RequestOptions().placeholder(IconIds.spreadsheetIcon)).into(viewHolder.binding.thumbnail);
                }
                else if (lastMimeType.contains("application/pdf")){
                    glide.load("").apply(new RequestOptions().placeholder(IconIds.pdfIcon)).into(viewHolder.binding.thumbnail);
                }
                else {
                    glide.load("").apply(new RequestOptions().placeholder(IconIds.documentIcon)).into(viewHolder.binding.thumbnail);
                }
                break;
            }
        }
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(AttachmentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setItems(List<ProductFile> items) {
        this.items = items;
    }

    /**
     * A single holder type serves all five view types, because onCreateViewHolder ignores viewType
     * and always inflates the same layout.
     */
    protected class AttachmentViewHolder extends ItemViewHolder{

        AttachmentItemBinding binding;

        public AttachmentViewHolder(AttachmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
