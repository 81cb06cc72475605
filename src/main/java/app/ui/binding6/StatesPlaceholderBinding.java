/*
 * Binds the statesPlaceholder layout: a LinearLayout root holding one child with the placeholder
 * id. Both inflate overloads end in bind, which either finds that child or throws an exception
 * naming the missing id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class StatesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View placeholder;

  private StatesPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull View placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach step, the inflated root is returned on its own and gets no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout root; any attaching is
    // done by hand below.
    View root = inflater.inflate(LayoutIds.statesPlaceholder, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatesPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a missing child to the shared error path, which reports the id that
    // was being looked up.
    missingId: {
      id = ViewIds.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout.
      return new StatesPlaceholderBinding((LinearLayout) rootView, placeholder);
    }
    // Reached only after the break. The resource name makes the exception message readable instead
    // of showing a bare numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
