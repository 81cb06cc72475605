/*
 * Callback for a tap on an attachment image, giving the list position, the image URL and the view
 * that shows it.
 */
package app.order.media;

import android.widget.ImageView;

public interface AttachmentClickListener {
  void onAttachmentClick(int position, String urlString, ImageView ivThumbnail);
}
