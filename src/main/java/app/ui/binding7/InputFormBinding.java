/*
 * View binding for LayoutIds.inputForm, whose ConstraintLayout root holds a back button, a text
 * input, an icon, an included footer, subtitle and title text views, and a divider. inflate
 * creates the view tree and optionally attaches it. bind resolves every child by id, wraps the
 * footer in ItemFooterBinding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import bindingres.LayoutIds;
import app.checklist2.ViewIds;

import app.binding4.ItemFooterBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ItemFooterBinding includedLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextInputEditText inputField, @NonNull ImageView iconView,
      @NonNull ItemFooterBinding includedLayout, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inputField = inputField;
    this.iconView = iconView;
    this.includedLayout = includedLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so attachment happens only below.
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.inputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Lookups run in this order: back button, input field, icon, footer, subtitle, title, divider.
    // id always holds the one being tried, so the first gap decides the message.
    int id;
    missingId: {
      id = ViewIds.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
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
      // The footer is looked up as a plain View and then bound separately, before the subtitle
      // lookup.
      ItemFooterBinding binding_includedLayout = ItemFooterBinding.bind(includedLayout);

      id = ViewIds.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new InputFormBinding((ConstraintLayout) rootView, backButton, inputField, iconView,
          binding_includedLayout, subtitleView, titleView, divider);
    }
    // getResourceName turns the numeric id into its package-qualified resource name. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
