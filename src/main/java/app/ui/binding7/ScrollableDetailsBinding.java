/*
 * Binds a scrollable details layout, a ConstraintLayout root with a barrier, two image buttons, an
 * icon, two linear layouts, a horizontal scroll view, three text views, a plain view and an
 * included footer. inflate builds it from BindingResourceIds.scrollable_details and hands it to
 * bind. bind resolves twelve children in a fixed order. It throws naming the first absent one, or
 * builds a holder whose final fields are all non-null.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.checklist2.BindingResourceIds;
import app.checklist2.ViewIds;
import app.binding4.ItemFooterBinding;

public final class ScrollableDetailsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private; getRoot returns it as the ConstraintLayout bind required.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Bound from ViewIds.action_button.
   */
  @NonNull
  public final ImageButton imageButton;

  /**
   * Bound from ViewIds.secondary_button.
   */
  @NonNull
  public final ImageButton secondImageButton;

  /**
   * Bound from ViewIds.icon.
   */
  @NonNull
  public final ImageView image;

  /**
   * Footer binding built from the view under ViewIds.included_layout.
   */
  @NonNull
  public final ItemFooterBinding includedBinding;

  /**
   * linearLayout comes from ViewIds.first_layout and secondLinearLayout from
   * ViewIds.second_layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * A HorizontalScrollView bound from ViewIds.scroll_view; the cast in bind requires exactly that
   * class or a subclass.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private ScrollableDetailsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Barrier barrier, @NonNull final ImageButton imageButton,
      @NonNull final ImageButton secondImageButton, @NonNull final ImageView image,
      @NonNull final ItemFooterBinding includedBinding, @NonNull final LinearLayout linearLayout,
      @NonNull final LinearLayout secondLinearLayout,
      @NonNull final HorizontalScrollView scrollView, @NonNull final TextView firstText,
      @NonNull final TextView secondText, @NonNull final TextView thirdText,
      @NonNull final View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageButton = imageButton;
    this.secondImageButton = secondImageButton;
    this.image = image;
    this.includedBinding = includedBinding;
    this.linearLayout = linearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but stays detached here; when attachToParent is
    // true, parent must not be null.
    final View root = inflater.inflate(BindingResourceIds.scrollable_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the missing view.
    int id;
    // A failed check breaks to just after this block, skipping construction and reaching the
    // throw.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      // Searched after action_button; if both buttons are missing, only action_button is reported.
      ImageButton secondImageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      View includedBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Bound as soon as its root appears, before the two linear layouts and the scroll view are
      // looked up.
      ItemFooterBinding binding_divider = ItemFooterBinding.bind(includedBinding);

      id = ViewIds.first_layout;
      LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.second_layout;
      LinearLayout secondLinearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      // A view of another class under scroll_view throws ClassCastException here rather than
      // breaking out.
      HorizontalScrollView scrollView = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.first_text;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast, whatever children were found.
      return new ScrollableDetailsBinding((ConstraintLayout) rootView, barrier, imageButton,
          secondImageButton, image, binding_divider, linearLayout, secondLinearLayout, scrollView,
          firstText, secondText, thirdText, view);
    }
    // Example: with scroll_view and view both missing, the break at scroll_view leaves id there,
    // and that is the only name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
