/*
 * Binds a LinearLayout layout that holds ten icon images, ten row layouts and eleven text labels,
 * giving callers direct non-null references instead of repeated view lookups. inflate builds the
 * view tree and hands its root to bind. bind looks up each child by id and then either constructs
 * the binding or throws, naming the first id it could not find. The row fields are numbered, but
 * each one is found under an option id, so a row's number does not tell which option it holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every public field is non-null once an instance exists.
 */
public final class DetailRowsBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is private so callers reach it through the ViewBinding
   * interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * iconImage1 to iconImage10 are found under ResourceIds.iconImage1 to iconImage10, in that
   * order.
   */
  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final ImageView iconImage2;

  @NonNull
  public final ImageView iconImage3;

  @NonNull
  public final ImageView iconImage4;

  @NonNull
  public final ImageView iconImage5;

  @NonNull
  public final ImageView iconImage6;

  @NonNull
  public final ImageView iconImage7;

  @NonNull
  public final ImageView iconImage8;

  @NonNull
  public final ImageView iconImage9;

  @NonNull
  public final ImageView iconImage10;

  /**
   * Found under ResourceIds.convertToInvoiceOption.
   */
  @NonNull
  public final LinearLayout detailRow1;

  /**
   * Found under ResourceIds.cancelOption.
   */
  @NonNull
  public final LinearLayout detailRow2;

  /**
   * Found under ResourceIds.acceptOption.
   */
  @NonNull
  public final LinearLayout detailRow3;

  /**
   * Found under ResourceIds.approveOption.
   */
  @NonNull
  public final LinearLayout detailRow4;

  /**
   * Found under ResourceIds.sendOption.
   */
  @NonNull
  public final LinearLayout detailRow5;

  /**
   * Found under ResourceIds.editOption.
   */
  @NonNull
  public final LinearLayout detailRow6;

  /**
   * Found under ResourceIds.cloneOption.
   */
  @NonNull
  public final LinearLayout detailRow7;

  /**
   * Found under ResourceIds.awaitResponseOption.
   */
  @NonNull
  public final LinearLayout detailRow8;

  /**
   * Found under ResourceIds.archiveOption.
   */
  @NonNull
  public final LinearLayout detailRow9;

  /**
   * Found under ResourceIds.archiveStatusOption.
   */
  @NonNull
  public final LinearLayout detailRow10;

  /**
   * label1 to label11 come from ResourceIds.label1 to label11. There is one more label than there
   * are icons or rows, so label numbers cannot be paired one-to-one with icon or row numbers.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  private DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage1,
      @NonNull ImageView iconImage2, @NonNull ImageView iconImage3, @NonNull ImageView iconImage4,
      @NonNull ImageView iconImage5, @NonNull ImageView iconImage6, @NonNull ImageView iconImage7,
      @NonNull ImageView iconImage8, @NonNull ImageView iconImage9, @NonNull ImageView iconImage10,
      @NonNull LinearLayout detailRow1, @NonNull LinearLayout detailRow2,
      @NonNull LinearLayout detailRow3, @NonNull LinearLayout detailRow4,
      @NonNull LinearLayout detailRow5, @NonNull LinearLayout detailRow6,
      @NonNull LinearLayout detailRow7, @NonNull LinearLayout detailRow8,
      @NonNull LinearLayout detailRow9, @NonNull LinearLayout detailRow10, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
      @NonNull TextView label8, @NonNull TextView label9, @NonNull TextView label10,
      @NonNull TextView label11) {
    this.rootView = rootView;
    this.iconImage1 = iconImage1;
    this.iconImage2 = iconImage2;
    this.iconImage3 = iconImage3;
    this.iconImage4 = iconImage4;
    this.iconImage5 = iconImage5;
    this.iconImage6 = iconImage6;
    this.iconImage7 = iconImage7;
    this.iconImage8 = iconImage8;
    this.iconImage9 = iconImage9;
    this.iconImage10 = iconImage10;
    this.detailRow1 = detailRow1;
    this.detailRow2 = detailRow2;
    this.detailRow3 = detailRow3;
    this.detailRow4 = detailRow4;
    this.detailRow5 = detailRow5;
    this.detailRow6 = detailRow6;
    this.detailRow7 = detailRow7;
    this.detailRow8 = detailRow8;
    this.detailRow9 = detailRow9;
    this.detailRow10 = detailRow10;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater take the parent's layout parameters;
    // attachment, if wanted, happens just below.
    View root = inflater.inflate(LayoutRes.detailRows, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout that lacks any required id fails
    // here as well.
    return bind(root);
  }

  @NonNull
  public static DetailRowsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id that
    // was being searched when a lookup failed.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and falls through to the
    // throw below; reaching the end of the block means all 31 views were found.
    missingId: {
      // Each step stores the id before it searches. ViewBindings.findChildViewById searches the
      // root's descendants, not the root itself, and yields null when nothing matches.
      id = ResourceIds.iconImage1;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage2;
      ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage3;
      ImageView iconImage3 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage3 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage4;
      ImageView iconImage4 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage4 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage5;
      ImageView iconImage5 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage5 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage6;
      ImageView iconImage6 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage6 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage7;
      ImageView iconImage7 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage7 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage8;
      ImageView iconImage8 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage8 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage9;
      ImageView iconImage9 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage9 == null) {
        break missingId;
      }

      id = ResourceIds.iconImage10;
      ImageView iconImage10 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage10 == null) {
        break missingId;
      }

      // From here on, row layouts are looked up under option ids rather than row ids; for example,
      // detailRow1 is the view with id convertToInvoiceOption.
      id = ResourceIds.convertToInvoiceOption;
      LinearLayout detailRow1 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow1 == null) {
        break missingId;
      }

      id = ResourceIds.cancelOption;
      LinearLayout detailRow2 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow2 == null) {
        break missingId;
      }

      id = ResourceIds.acceptOption;
      LinearLayout detailRow3 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow3 == null) {
        break missingId;
      }

      id = ResourceIds.approveOption;
      LinearLayout detailRow4 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow4 == null) {
        break missingId;
      }

      id = ResourceIds.sendOption;
      LinearLayout detailRow5 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow5 == null) {
        break missingId;
      }

      id = ResourceIds.editOption;
      LinearLayout detailRow6 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow6 == null) {
        break missingId;
      }

      id = ResourceIds.cloneOption;
      LinearLayout detailRow7 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow7 == null) {
        break missingId;
      }

      id = ResourceIds.awaitResponseOption;
      LinearLayout detailRow8 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow8 == null) {
        break missingId;
      }

      id = ResourceIds.archiveOption;
      LinearLayout detailRow9 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow9 == null) {
        break missingId;
      }

      id = ResourceIds.archiveStatusOption;
      LinearLayout detailRow10 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow10 == null) {
        break missingId;
      }

      // Labels are looked up last, so a layout that lacks both an icon and a label reports only
      // the icon.
      id = ResourceIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ResourceIds.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = ResourceIds.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = ResourceIds.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = ResourceIds.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = ResourceIds.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = ResourceIds.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups; a root of another type
      // fails with ClassCastException instead of the missing-id error.
      return new DetailRowsBinding((LinearLayout) rootView, iconImage1, iconImage2, iconImage3,
          iconImage4, iconImage5, iconImage6, iconImage7, iconImage8, iconImage9, iconImage10,
          detailRow1, detailRow2, detailRow3, detailRow4, detailRow5, detailRow6, detailRow7,
          detailRow8, detailRow9, detailRow10, label1, label2, label3, label4, label5, label6,
          label7, label8, label9, label10, label11);
    }
    // id holds the lookup that failed first. If iconImage1 to iconImage3 are found but iconImage4
    // is not, the break leaves id equal to ResourceIds.iconImage4, and getResourceName turns that
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException; no later lookups have run, so only the first
    // missing view is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
