package app.binding9;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import i20.ViewIds;

/**
 * View binding for a layout whose LinearLayout root holds one required MaterialButton.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  private ButtonBarBinding(@NonNull LinearLayout root, @NonNull MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Binds the views of the given root view.
   *
   * @param rootView the root view of the layout.
   * @return the binding for the root view.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static ButtonBarBinding bind(@NonNull android.view.View rootView) {
    // Jumps to the error below on the first missing view.
    int id;
    missingId: {
      // id keeps the last ID tried, so the error names the view that was missing.
      id = ViewIds.actionButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ButtonBarBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
