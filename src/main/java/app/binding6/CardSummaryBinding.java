/*
 * Gives typed access to a card layout whose root is a MaterialCardView holding a barrier and three
 * text views. inflate builds the tree from LayoutIds.card_summary without attaching it, adds it to
 * the parent if asked, and passes the root to bind. bind finds each child by id and either returns
 * a filled binding or throws, naming the first id it could not find.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import app.job2.ViewIds;

public final class CardSummaryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Refers to the same view as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private CardSummaryBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull MaterialCardView cardView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardView = cardView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, not the parent, and bind
    // needs that root to cast it to MaterialCardView.
    View root = inflater.inflate(LayoutIds.card_summary, parent, false);
    // When attachToParent is true, parent must not be null, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is not looked up by id; it must itself be a MaterialCardView, or this cast throws
      // ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewIds.primary_text;
      TextView primaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      TextView secondaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.tertiary_text;
      TextView tertiaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      return new CardSummaryBinding(cardView, barrier, cardView, primaryText,
          secondaryText, tertiaryText);
    }
    // This line is reached only after a break, and id still holds the lookup that failed. For
    // example, if the barrier is found but the primary text is not, id is ViewIds.primary_text and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
