/*
 * View binding for the LayoutIds.inputEndDate layout. inflate inflates it and optionally attaches
 * it to a parent. bind finds the date picker, icon, included footer, three text views and divider
 * under a ConstraintLayout root, checking each required view in turn. It stops at the first
 * missing one and reports its resource name, and it wraps the footer view in its own
 * ItemFooterBinding.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miririo.util.view.ChipDateTimePicker;

import bindingres.LayoutIds;
import app.checklist2.ViewIds;

import app.binding4.ItemFooterBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EndDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipDateTimePicker datePicker;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ItemFooterBinding includedLayout;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final View divider;

  private EndDateBinding(@NonNull ConstraintLayout rootView, @NonNull ChipDateTimePicker datePicker,
      @NonNull ImageView iconView, @NonNull ItemFooterBinding includedLayout,
      @NonNull TextView endLabel, @NonNull TextView valueView, @NonNull TextView hintView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.iconView = iconView;
    this.includedLayout = includedLayout;
    this.endLabel = endLabel;
    this.valueView = valueView;
    this.hintView = hintView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the addView call below controls attachment. parent must
    // be non-null when attachToParent is true, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.inputEndDate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndDateBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the break leaves the block with
    // id still naming that view, and the code after the block turns it into the error message.
    int id;
    missingId: {
      id = ViewIds.datePicker;
      ChipDateTimePicker datePicker = (ChipDateTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The footer is found as a plain View and handed to ItemFooterBinding.bind before the
      // remaining lookups run.
      ItemFooterBinding binding_includedLayout = ItemFooterBinding.bind(includedLayout);

      // Field names differ from the layout ids: endLabel comes from labelView, valueView from
      // subtitleView and hintView from titleView.
      id = ViewIds.labelView;
      TextView endLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new EndDateBinding((ConstraintLayout) rootView, datePicker, iconView,
          binding_includedLayout, endLabel, valueView, hintView, divider);
    }
    // Example: if the divider is absent, id equals ViewIds.divider and the exception text ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
