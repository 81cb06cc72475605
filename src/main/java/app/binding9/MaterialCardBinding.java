/*
 * Binds the material_card layout, whose root is a MaterialCardView holding two shaped images and
 * six text views. inflate builds the tree and passes it to bind. bind looks up the eight children
 * by id in a fixed order and either returns a binding with all of them or throws, naming the first
 * one not found. No data is bound and nothing refreshes later; callers set the views directly
 * through the public fields.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notes.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MaterialCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final ShapeableImageView profile;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView titleText;

  private MaterialCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView cardImage, @NonNull ShapeableImageView profile,
      @NonNull TextView count, @NonNull TextView date, @NonNull TextView detailsText,
      @NonNull TextView nameText, @NonNull TextView status, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.profile = profile;
    this.count = count;
    this.date = date;
    this.detailsText = detailsText;
    this.nameText = nameText;
    this.status = status;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers must always state the parent and whether to
   * attach.
   */
  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked. attachToParent set to true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.material_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // The lookups run in order: cardImage, profile, count, date, detailsText, nameText, status,
    // titleText, and id is set before each. For example, if status and titleText are both absent,
    // six lookups succeed and the block breaks with id = R.id.status, so the message names only
    // status.
    missingId: {
      id = R.id.cardImage;
      ShapeableImageView cardImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.profile;
      ShapeableImageView profile = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a
      // MaterialCardView gives ClassCastException rather than the missing-view message.
      return new MaterialCardBinding((MaterialCardView) rootView, cardImage, profile, count, date,
          detailsText, nameText, status, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
