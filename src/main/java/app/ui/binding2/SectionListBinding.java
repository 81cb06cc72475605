/*
 * Wraps a view tree built from LayoutIds.SECTION_LIST. inflate creates the tree and passes its
 * root to bind. bind finds four LinearLayout rows and a label by id, keeps them in final fields,
 * and fails at once if any of them is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import res.ViewIds;

/**
 * View-binding holder for the LayoutIds.SECTION_LIST layout, exposing its root through ViewBinding.
 */
public final class SectionListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  public final LinearLayout fourthRow;

  public final TextView label;

  private SectionListBinding(LinearLayout rootView, LinearLayout firstRow,
      LinearLayout secondRow, LinearLayout thirdRow,
      LinearLayout fourthRow, TextView label) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SectionListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so the root handed to bind is
    // the layout's own root, not parent. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.SECTION_LIST, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SectionListBinding bind(View rootView) {
    // Looks up every child view; the first missing one aborts with its resource name.
    int id;
    // Each break skips the return below. Because id is written before every lookup, after a break
    // it still holds the id whose lookup returned null.
    missingId: {
      id = ViewIds.FIRST_ROW;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.SECOND_ROW;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.THIRD_ROW;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ViewIds.FOURTH_ROW;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ViewIds.LABEL;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a LinearLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new SectionListBinding((LinearLayout) rootView, firstRow, secondRow, thirdRow,
          fourthRow, label);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources cannot name, in
    // place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
