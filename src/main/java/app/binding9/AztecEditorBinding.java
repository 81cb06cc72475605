/*
 * Binds an inflated editor layout whose root is a CoordinatorLayout to typed references for its
 * rich-text editor, format toolbar and main toolbar. The static bind method looks each child up by
 * ID in a fixed order. It either builds the binding or throws, naming the first ID it could not
 * find.
 */
package app.binding9;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

public final class AztecEditorBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AztecText contentEditor;

  public final AztecToolbar formatToolbar;

  public final MaterialToolbar mainToolbar;

  private AztecEditorBinding(CoordinatorLayout rootView,
      AztecText contentEditor, AztecToolbar formatToolbar,
      MaterialToolbar mainToolbar) {
    this.rootView = rootView;
    this.contentEditor = contentEditor;
    this.formatToolbar = formatToolbar;
    this.mainToolbar = mainToolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AztecEditorBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that was being searched for.
    missingId: {
      id = app.res.ViewIds.contentEditor;
      AztecText contentEditor = ViewBindings.findChildViewById(rootView, id);
      if (contentEditor == null) {
        break missingId;
      }

      id = app.res.ViewIds.formatToolbar;
      AztecToolbar formatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (formatToolbar == null) {
        break missingId;
      }

      id = app.res.ViewIds.mainToolbar;
      MaterialToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a root of another type
      // fails here with ClassCastException rather than with the missing-ID message.
      return new AztecEditorBinding((CoordinatorLayout) rootView, contentEditor, formatToolbar,
          mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
