/*
 * Holds typed references to the views of an item card layout whose root is a MaterialCardView.
 * inflate builds the layout from its resource and passes the result to bind. bind checks six child
 * views by ID in order and throws, naming the first one missing. The root itself is not looked up:
 * it is cast and stored both as the private root and as the public cardView, so the two hold the
 * same object.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardBinding implements ViewBinding {
  private final MaterialCardView rootCard;

  public final MaterialCardView cardView;

  public final View dividerView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView dateText;

  public final TextView amountText;

  public final View separatorView;

  private ItemCardBinding(MaterialCardView rootCard, MaterialCardView cardView, View dividerView,
      TextView titleText, TextView subtitleText, TextView dateText, TextView amountText,
      View separatorView) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.separatorView = separatorView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootCard;
  }

  public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters. The view
    // is attached by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(app.res.LayoutIds.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardBinding bind(View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the given view and not the view itself, so the root card
      // is taken by a cast, which throws ClassCastException if the layout's root is another type.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = app.res.ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = app.res.ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.res.ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.res.ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = app.res.ViewIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = app.res.ViewIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new ItemCardBinding((MaterialCardView) rootView, cardView, dividerView, titleText,
          subtitleText, dateText, amountText, separatorView);
    }
    // id is the last ID assigned before the break, so the message names the first view, in lookup
    // order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
