/*
 * Binds the extended card layout, a ConstraintLayout root with a barrier, four image views, an
 * image button, four text views, a plain view and an included footer. inflate creates the tree
 * from BindingResourceIds.extended_card and delegates to bind. bind looks up twelve children in a
 * set order and stops at the first one absent, throwing with its resource name; otherwise it
 * builds an immutable holder. After construction every field is final and non-null, so callers can
 * use them without checks.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.checklist2.BindingResourceIds;
import app.checklist2.ViewIds;
import app.binding4.ItemFooterBinding;

public final class ExtendedCardBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private copy of the root, returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView firstImage;

  /**
   * Field image holds the view under ViewIds.second_image.
   */
  @NonNull
  public final ImageView image;

  /**
   * Bound from ViewIds.alternate_button, unlike the action_button id used for the button in the
   * card-with-barrier binding.
   */
  @NonNull
  public final ImageButton imageButton;

  /**
   * secondImage comes from ViewIds.third_image and thirdImage from ViewIds.icon.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Footer binding built from the included_layout view, not the raw view.
   */
  @NonNull
  public final ItemFooterBinding includedBinding;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * The only field beyond the card-with-barrier set apart from the renamed button, bound from
   * ViewIds.fourth_text.
   */
  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View view;

  /**
   * Reachable only through bind, which calls it after all twelve lookups pass.
   */
  private ExtendedCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Barrier barrier, @NonNull final ImageView firstImage,
      @NonNull final ImageView image, @NonNull final ImageButton imageButton,
      @NonNull final ImageView secondImage, @NonNull final ImageView thirdImage,
      @NonNull final ItemFooterBinding includedBinding, @NonNull final TextView firstText,
      @NonNull final TextView secondText, @NonNull final TextView thirdText,
      @NonNull final TextView fourthText, @NonNull final View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.firstImage = firstImage;
    this.image = image;
    this.imageButton = imageButton;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.includedBinding = includedBinding;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself with parent-derived layout
    // params; adding is left to the following lines.
    final View root = inflater.inflate(BindingResourceIds.extended_card, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedCardBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so a failed check leaves it pointing at the missing view.
    int id;
    // Breaking out of the block bypasses the return; only a full pass constructs the binding.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.first_image;
      ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.second_image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.alternate_button;
      // A view of a different class under alternate_button throws ClassCastException here instead
      // of breaking out.
      ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.third_image;
      ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView thirdImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      View includedBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Footer binding is created as soon as its root is found, ahead of the four text lookups.
      ItemFooterBinding binding_divider = ItemFooterBinding.bind(includedBinding);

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

      // Checked after third_text, so if both are absent the message names third_text.
      id = ViewIds.fourth_text;
      TextView fourthText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even with every child
      // present.
      return new ExtendedCardBinding((ConstraintLayout) rootView, barrier, firstImage, image,
          imageButton, secondImage, thirdImage, binding_divider, firstText, secondText, thirdText,
          fourthText, view);
    }
    // Example: if only fourth_text is absent, the eleven earlier checks pass, id becomes
    // ViewIds.fourth_text, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
