/*
 * Binds a RelativeLayout screen holding three frames, a linear container and two text views to
 * typed fields. bind searches the root's descendants for each id in turn. When all are found it
 * builds the binding, passing the cast root both as the root and as contentContainer. When one is
 * missing it throws with that id's resource name.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class FrameLayoutScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final LinearLayout container;

  /**
   * Always the same object as the root, set by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private FrameLayoutScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @NonNull FrameLayout thirdFrame, @NonNull LinearLayout container,
      @NonNull RelativeLayout contentContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.container = container;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstFrame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ViewIds.secondFrame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = ViewIds.thirdFrame;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast runs after only four lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before titleText and subtitleText are checked.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      // titleText is filled from the labelText id and subtitleText below from statusText, so these
      // ids, not the field names, decide which views the fields hold.
      id = ViewIds.labelText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // contentContainer is passed twice: once as the root returned by getRoot and once as the
      // public field.
      return new FrameLayoutScreenBinding(contentContainer, firstFrame, secondFrame,
          thirdFrame, container, contentContainer, titleText, subtitleText);
    }
    // id still holds the lookup that failed, for example statusText when only that view is absent,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
