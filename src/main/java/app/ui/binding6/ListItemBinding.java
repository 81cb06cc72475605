/*
 * Wraps a layout whose root LinearLayout is also its only exposed child, so bind() needs no
 * lookup.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  private ListItemBinding(LinearLayout rootView, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemBinding bind(View rootView) {
    // Null is rejected explicitly. A root that is not a LinearLayout fails with ClassCastException
    // on the cast below, and rootView and contentLayout end up as the same object.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentLayout = (LinearLayout) rootView;

    return new ListItemBinding((LinearLayout) rootView, contentLayout);
  }
}
