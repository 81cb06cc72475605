/*
 * Binds a LinearLayout-rooted layout without data binding. bind() looks up a divider, a separator
 * and ten label text views under the given root, and fails fast if any of them is absent. The root
 * itself also serves as the container field, so getRoot() and container return the same view.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class DetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(). The public container field refers to the same object.
   */
  private final LinearLayout rootView;

  public final View divider;

  public final View separator;

  public final LinearLayout container;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final TextView labelSix;

  public final TextView labelSeven;

  public final TextView labelEight;

  public final TextView labelNine;

  public final TextView labelTen;

  private DetailBinding(LinearLayout rootView, View divider,
      View separator, LinearLayout container, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour,
      TextView labelFive, TextView labelSix, TextView labelSeven,
      TextView labelEight, TextView labelNine, TextView labelTen) {
    this.rootView = rootView;
    this.divider = divider;
    this.separator = separator;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores its ID in id before searching. When a view is null, the break leaves id
   * naming exactly that view. Lookups run in field order, so only the first missing ID is
   * reported.
   */
  public static DetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after the divider and separator were already found.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.labelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.labelTen;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; every other path leaves the labelled block
      // through a break.
      return new DetailBinding((LinearLayout) rootView, divider, separator, container, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          labelTen);
    }
    // getResourceName gives the full package:type/entry name of the ID recorded before the break.
    // The failure is thrown as a NullPointerException rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
