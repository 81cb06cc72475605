/*
 * Wraps a card view whose required children are looked up by id once, in bind, and held as final
 * fields. The root is cast to MaterialCardView and kept as both rootView and card, so the two
 * fields refer to one object.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.card.MaterialCardView;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  private CardDetailBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull View divider, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4) {
    this.rootView = rootView;
    this.card = card;
    this.divider = divider;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View view) {
    int id;
    // Each lookup first records its id, so when a child is missing the break leaves id naming that
    // child; for example, if text2 is absent, the exception names text2, and text3 and text4 are
    // never searched.
    missingId: {
      // A root that is not a MaterialCardView fails here with a ClassCastException before any
      // child is checked.
      MaterialCardView card = (MaterialCardView) view;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(view, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(view, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(view, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(view, id);
      if (text4 == null) {
        break missingId;
      }

      return new CardDetailBinding((MaterialCardView) view, card, divider, text1, text2, text3,
          text4);
    }
    // Only the first missing id is reported, using its resource name from the view's own
    // resources.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
