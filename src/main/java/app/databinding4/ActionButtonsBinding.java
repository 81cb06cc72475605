/*
 * Holds typed references to five required child views of a layout whose root is a LinearLayout,
 * each found by id below a root view the caller supplies. An instance can only be created through
 * the static bind method. It looks the views up in a fixed order and builds the binding only when
 * all five were found. Otherwise it throws, naming the first id that was absent.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  private ActionButtonsBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView titleText) {
    this.root = root;
    this.button = button;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Throws instead of returning null, so a caller never holds a partly bound object. When several
   * views are missing, the lookup order decides which id the message names: with both
   * contentLayout and titleText absent, only contentLayout's id is reported.
   */
  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.actionButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = IdRes.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast succeeds only when the root view itself is a LinearLayout. Any other root type
      // fails here with ClassCastException, after every child lookup has already passed.
      return new ActionButtonsBinding((LinearLayout) rootView, button, contentLayout,
          detailsLayout, footerLayout, titleText);
    }
    // Reached only through a break, so id still holds the last value assigned, the one whose
    // lookup came back null. getResourceName turns it into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
