/*
 * Binds a LinearLayout item that holds an action button and an inner content layout. bind() finds
 * both by ID under the root and throws with the resource name of the first one missing.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ItemButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton actionButton;

  public final LinearLayout contentLayout;

  private ItemButtonBinding(LinearLayout rootView, MaterialButton actionButton,
      LinearLayout contentLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemButtonBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was not found. The
    // root must also be a LinearLayout for the cast on return.
    missingId: {
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ItemButtonBinding((LinearLayout) rootView, actionButton, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
