/*
 * Binds an image and three text views under a FlexboxLayout root, checking them in order and
 * throwing with the first missing view's resource name. The only inflate method builds the
 * created_by layout and passes its root to bind.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import i20.LayoutIds;
import i20.ViewIds;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  private final FlexboxLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private ItemCardBinding2(@NonNull FlexboxLayout root, @NonNull ShapeableImageView image,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    // Jumps to the error below on the first missing view.
    int id;
    // Lookup order is image, then first, second and third text; each lookup sets id before it can
    // break, so the error below names the failing view.
    missingId: {
      id = ViewIds.cardImage;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.cardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.cardThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast fails if the layout root is not
      // a FlexboxLayout.
      return new ItemCardBinding2((FlexboxLayout) rootView, image, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this three-argument form is offered; a null parent with attachToParent false inflates a
   * detached root.
   */
  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.created_by, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }
}
