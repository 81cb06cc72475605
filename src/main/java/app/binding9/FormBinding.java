/*
 * Looks up the form's button, text input, progress indicator and chip group under a LinearLayout
 * root and keeps them as fields. inflate builds the layout and hands its root to bind, which
 * throws if any of the four views is absent.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import i20.LayoutIds;
import i20.ViewIds;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final FlexboxLayout chipGroup;

  private FormBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull TextInputEditText editText, @NonNull LinearProgressIndicator progress,
      @NonNull FlexboxLayout chipGroup) {
    this.root = root;
    this.button = button;
    this.editText = editText;
    this.progress = progress;
    this.chipGroup = chipGroup;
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
  public static FormBinding bind(@NonNull View rootView) {
    // Jumps to the error below on the first missing view.
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the view that was missing.
    missingId: {
      id = ViewIds.formButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.formInput;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.formProgress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.chipGroup;
      FlexboxLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FormBinding((LinearLayout) rootView, button, editText, progress, chipGroup);
    }
    // The message names the resource of the first missing view, in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent but never attaching lets the inflater build layout parameters for the
    // root; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
