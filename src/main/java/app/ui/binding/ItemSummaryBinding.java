/*
 * Looks up the views of the item_summary layout by ID and holds them in final fields. inflate
 * creates the layout and passes it to bind. bind finds all ten child views and throws if any is
 * absent, naming the missing ID. It binds no values and keeps no dirty state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Final, with a private constructor, so instances come only from bind.
 */
public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  private ItemSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  /**
   * Returns the ConstraintLayout that bind received, the top view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates without attaching, then adds the view itself when attachToParent is true;
   * parent must be non-null in that case, or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, if given, still supplies
    // layout params for the root.
    View root = inflater.inflate(LayoutRes.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its ID in id, then searches below rootView; on the first miss it
   * breaks out of the labeled block, leaving id on that view. Example: if topPanel is missing, the
   * three icons are found, id holds ResourceIds.topPanel, and the exception names that resource.
   */
  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ResourceIds.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = ResourceIds.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ResourceIds.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      // Reached only when all ten views exist; rootView must itself be a ConstraintLayout, or this
      // cast throws.
      return new ItemSummaryBinding((ConstraintLayout) rootView, firstIcon, secondIcon, thirdIcon,
          topPanel, bottomPanel, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }
    // getResourceName turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
