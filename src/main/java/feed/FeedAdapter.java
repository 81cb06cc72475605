/*
 * Pages Broadcast items into material cards in a RecyclerView. Each card shows the author, the
 * message, the time, an optional image, a view shown only for important broadcasts, and an
 * optional action button. The adapter hands both listeners to each holder when it is created, and
 * passes its Glide RequestManager and time-format flag into every bind. Taps go through the
 * holder's onClick: the action button calls ActionListener with the action's redirect URL, and the
 * image calls AttachmentClickListener with the adapter position. When a holder is recycled, its
 * pending card-image load is cleared.
 */
package feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding9.MaterialCardBinding;
import app.common.DateUtils2;
import app.helpers.RelativeTimeFormatter;
import app.order.media.AttachmentClickListener;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import broadcast.Broadcast;

import com.bumptech.glide.RequestManager;

import core.R;

import java.util.Date;

public class FeedAdapter extends PagedRecyclerAdapter<Broadcast> {
  private RequestManager imageLoader;
  private AttachmentClickListener attachmentListener;
  private ActionListener actionListener;
  /**
   * When true, cards show times through RelativeTimeFormatter; otherwise they show formatted local
   * date-time strings.
   */
  private Boolean relativeTime = false;

  public FeedAdapter(RequestManager imageLoader,
                     AttachmentClickListener attachmentClickListener, ActionListener actionListener, Boolean relativeTime) {
    this.imageLoader = imageLoader;
    this.attachmentListener = attachmentClickListener;
    this.actionListener = actionListener;
    this.relativeTime = relativeTime;
  }

  @Override public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // Items come from the paged list by position, and the same holder is rebound for different
    // items, which is why bind sets a visibility on every branch.
    viewHolder.bind(getItems().get(position), imageLoader, relativeTime);
  }

  @Override public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(MaterialCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
        attachmentListener, actionListener);
  }

  @Override public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);

    if (holder instanceof ViewHolder) {
      // Cancels any in-flight card-image request so that a finished download cannot land in a
      // holder now showing another item.
      imageLoader.clear(((ViewHolder) holder).binding.cardImage);
    }
  }

  protected static class ViewHolder extends ItemViewHolder {
    private MaterialCardBinding binding;
    private Broadcast item;
    private AttachmentClickListener attachmentListener;
    private ActionListener actionListener;
    /**
     * type and url are captured during bind and read later by onClick to choose which
     * ActionListener method to call.
     */
    private String type;
    private String url;

    private ViewHolder(MaterialCardBinding binding, AttachmentClickListener attachmentListener,
                       ActionListener actionListener) {
      super(binding.getRoot());

      this.binding = binding;
      this.attachmentListener = attachmentListener;
      this.actionListener = actionListener;
      // The action button's listener is registered once here rather than per bind; the holder
      // itself handles the click.
      binding.titleText.setOnClickListener(this);
    }

    public void bind(Broadcast broadcast, RequestManager imageLoader, Boolean relativeTime) {
      this.item = broadcast;

      imageLoader.load(broadcast.getCreatedBy().getProfilePicture())
          .into(binding.profile);

      binding.detailsText.setText(broadcast.getBroadcastContent());

      binding.status.setText(broadcast.getCreatedBy().getFullName());
      binding.count.setText(broadcast.getCreatedBy().getDesignation());

      if (broadcast.getCreatedDate() != null) {
        // Any parsing or formatting failure hides the time line instead of breaking the bind, just
        // as a missing date does.
        try {
          if (relativeTime) {
            Date date = DateUtils2.toLocalDateTime(broadcast.getCreatedDate());
            binding.nameText.setText(RelativeTimeFormatter.formatRelativeTime(binding.getRoot().getContext(), date));
          } else {
            String createdDate = DateUtils2.formatUtcStringAsLocalDateTime(broadcast.getCreatedDate());
            binding.nameText.setText(createdDate);
          }
          binding.nameText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
          binding.nameText.setVisibility(View.GONE);
        }
      } else {
        binding.nameText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(broadcast.getBroadcastImage())) {
        imageLoader.load(broadcast.getBroadcastImage())
            .into(binding.cardImage);

        // The image click listener is attached only when an attachment listener exists, so the
        // call in onClick has a target.
        if (attachmentListener != null) {
          this.binding.cardImage.setOnClickListener(this);
        }

        binding.cardImage.setVisibility(View.VISIBLE);

        // Using the broadcast uid gives each card image a distinct shared-element transition name.
        ViewCompat.setTransitionName(binding.cardImage, item.getBroadcastUid());
      } else {
        binding.cardImage.setVisibility(View.GONE);
      }

      // Reused holders need the date view hidden explicitly for broadcasts that are not important.
      if (broadcast.getBroadcastType().getImportant()) {
        binding.date.setVisibility(View.VISIBLE);
      } else {
        binding.date.setVisibility(View.GONE);
      }

      if (broadcast.getBroadcastAction() != null &&
          broadcast.getBroadcastAction().getType() != null &&
          !TextUtils.isEmpty(broadcast.getBroadcastAction().getType())) {
        // An action whose type is blank falls to the else branch and hides the button.
        type = broadcast.getBroadcastAction().getType();
        url = broadcast.getBroadcastAction().getRedirectTo();

        switch (type) {
          case "JOB":
            binding.titleText.setText(binding.titleText.getContext().getString(R.string.view_job));
            break;
          case "CUSTOMER":
            binding.titleText.setText(binding.titleText.getContext().getString(R.string.view_customer));
            break;
          case "EXTERNAL_LINK":
            binding.titleText.setText(binding.titleText.getContext().getString(R.string.open_external_link));
            break;
          // An unrecognised type hides the button and returns early, skipping the VISIBLE step
          // below; type keeps the unknown value, which onClick's switch ignores.
          default:
            binding.titleText.setVisibility(View.GONE);
            return;
        }
        binding.titleText.setVisibility(View.VISIBLE);
      } else {
        binding.titleText.setVisibility(View.GONE);
      }
    }

    @Override public void onClick(View view) {
      super.onClick(view);

      // Clicks are told apart by view id: the title id means the action button, and the cardImage
      // id means the attachment.
      if (view.getId() == binding.titleText.getId()) {
        switch (type) {
          case "JOB":
            actionListener.onJob(url);
            break;
          case "CUSTOMER":
            actionListener.onCustomer(url);
            break;
          case "EXTERNAL_LINK":
            actionListener.onExternalLink(url);
            break;
        }
      } else if (view.getId() == binding.cardImage.getId()) {
        // getAdapterPosition gives the holder's current place in the adapter, which can differ
        // from the position it was bound at.
        attachmentListener.onAttachmentClick(getAdapterPosition(), item.getBroadcastImage(), binding.cardImage);
      }
    }
  }
}
