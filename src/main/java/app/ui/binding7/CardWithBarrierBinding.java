/*
 * Binds a card layout with a ConstraintLayout root to typed references for a barrier, four image
 * views, an image button, three text views, a plain view and an included footer. inflate builds
 * the tree from BindingResourceIds.card_with_barrier and passes it to bind. bind resolves each
 * child by id in a fixed order, then either builds the immutable holder or throws, naming the
 * first id it could not find. Callers reach the tree through getRoot and the public final fields,
 * which are set once in the constructor.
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

public final class CardWithBarrierBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and returned through getRoot so the root keeps the ConstraintLayout type that bind
   * cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView firstImage;

  /**
   * Holds the view found under ViewIds.second_image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton actionButton;

  /**
   * secondImage is bound from ViewIds.third_image, and thirdImage below from ViewIds.icon.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Holds the footer's own binding, built from the view under ViewIds.included_layout, so footer
   * children are reached through it and not through this class.
   */
  @NonNull
  public final ItemFooterBinding includedBinding;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private CardWithBarrierBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Barrier barrier, @NonNull final ImageView firstImage,
      @NonNull final ImageView image, @NonNull final ImageButton actionButton,
      @NonNull final ImageView secondImage, @NonNull final ImageView thirdImage,
      @NonNull final ItemFooterBinding includedBinding, @NonNull final TextView firstText,
      @NonNull final TextView secondText, @NonNull final TextView thirdText,
      @NonNull final View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.firstImage = firstImage;
    this.image = image;
    this.actionButton = actionButton;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.includedBinding = includedBinding;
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
  public static CardWithBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the inflater give the root the parent's
    // layout params without adding it; the add happens on the next lines only when requested. When
    // attachToParent is true, parent must be non-null or addView cannot be called.
    final View root = inflater.inflate(BindingResourceIds.card_with_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWithBarrierBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and falls through to
    // the throw below; a full successful pass returns from inside the block.
    missingId: {
      id = ViewIds.barrier;
      // findChildViewById yields null when no view with this id sits beneath rootView; the cast
      // throws ClassCastException if a view of another type carries the id.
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

      id = ViewIds.action_button;
      ImageButton actionButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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
      // The included root is turned into its own binding as soon as it is found, before the text
      // views are looked up.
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

      id = ViewIds.view;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // even when every child was found.
      return new CardWithBarrierBinding((ConstraintLayout) rootView, barrier, firstImage, image,
          actionButton, secondImage, thirdImage, binding_divider, firstText, secondText, thirdText,
          view);
    }
    // Only the first absent id is reported. With first_image and view both missing, the break at
    // the first_image check leaves id at ViewIds.first_image, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
