/*
 * Looks up a fixed set of views inside an inflated invoice_actions layout and holds them as typed
 * final fields, so callers reach each icon, row and label without repeated findViewById calls.
 * inflate turns the layout resource into a view tree and hands its root to bind. bind resolves
 * every required child ID in turn. It then either builds the binding through the private
 * constructor or throws, naming the first ID it could not find. Once built, the instance holds no
 * other state and every field is non-null.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.LayoutIds;
import mx.ViewIds;

/**
 * Implements ViewBinding, whose getRoot returns the top-level view of the layout; here that root
 * must be a LinearLayout.
 */
public final class CardItemBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * Nine icons, nine rows and ten labels follow; the constructor assigns each exactly once, from a
   * view that bind has already found in the tree.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconNine;

  /**
   * Row fields are LinearLayouts looked up by IDs that do not follow the field names (rowOne uses
   * ViewIds.close, rowFive uses ViewIds.markAsPaid, and so on), so matching a field to the layout
   * means reading bind, not the field name.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowSeven;

  @NonNull
  public final LinearLayout rowEight;

  @NonNull
  public final LinearLayout rowNine;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  /**
   * Private, so the only way to get an instance is through bind, which has found every argument in
   * the tree before it reaches here.
   */
  private CardItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven,
      @NonNull ImageView iconEight, @NonNull ImageView iconNine, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull LinearLayout rowFive, @NonNull LinearLayout rowSix, @NonNull LinearLayout rowSeven,
      @NonNull LinearLayout rowEight, @NonNull LinearLayout rowNine, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
      @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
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

  /**
   * Returns the same LinearLayout that was passed to bind, the view to add to a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after getRoot but assigned first in the constructor; it is the view bind was called
   * with, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inflates LayoutIds.invoice_actions and binds it. Passing parent with attachRoot false lets the
   * inflater use the parent to build layout params while keeping the view detached. Attaching is
   * then done by hand only when attachToParent is true, so that case requires a non-null parent.
   */
  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.invoice_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned object wraps the same view whether or not
    // it was attached.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView. findChildViewById has a generic return, so the
   * assignment casts to the field's type, and a view of the wrong class under a matching ID fails
   * with ClassCastException rather than null.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Holds the ID being resolved. It is written before each lookup so that, when a lookup fails
    // and control leaves the block, it still names the missing view.
    int id;
    // Labeled block used as a single exit for every failed lookup: break skips the constructor
    // call and falls through to the error path below. Example: if ViewIds.cardIconTwo is absent,
    // id equals cardIconTwo at the break, and the exception reports that name even if later IDs
    // are missing too.
    missingId: {
      id = ViewIds.cardIconOne;
      ImageView iconOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.cardIconTwo;
      ImageView iconTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // The third icon is found under ViewIds.imageOne rather than a cardIcon ID, so renaming that
      // resource changes this lookup.
      id = ViewIds.imageOne;
      ImageView iconThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.cardIconFour;
      ImageView iconFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.cardIconFive;
      ImageView iconFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.cardIconSix;
      ImageView iconSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = ViewIds.cardIconSeven;
      ImageView iconSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = ViewIds.cardIconEight;
      ImageView iconEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = ViewIds.cardIconNine;
      ImageView iconNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      // Rows are resolved after all nine icons; the order here fixes which missing ID is reported
      // first.
      id = ViewIds.close;
      LinearLayout rowOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.sendToCustomer;
      LinearLayout rowTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.markAsPaidAlt;
      LinearLayout rowThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.error;
      LinearLayout rowFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds.markAsPaid;
      LinearLayout rowFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ViewIds.markAsBadDebt;
      LinearLayout rowSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ViewIds.archive;
      LinearLayout rowSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      LinearLayout rowEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = ViewIds.refresh;
      LinearLayout rowNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }

      // Labels one to nine use the cardLabel IDs; labelTen below is found by ViewIds.textTwo.
      id = ViewIds.cardLabelOne;
      TextView labelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.cardLabelTwo;
      TextView labelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.cardLabelThree;
      TextView labelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.cardLabelFour;
      TextView labelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.cardLabelFive;
      TextView labelFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.cardLabelSix;
      TextView labelSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.cardLabelSeven;
      TextView labelSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.cardLabelEight;
      TextView labelEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.cardLabelNine;
      TextView labelNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView labelTen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast requires the root itself to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new CardItemBinding2((LinearLayout) rootView, iconOne, iconTwo, iconThree, iconFour,
          iconFive, iconSix, iconSeven, iconEight, iconNine, rowOne, rowTwo, rowThree, rowFour,
          rowFive, rowSix, rowSeven, rowEight, rowNine, labelOne, labelTwo, labelThree, labelFour,
          labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
