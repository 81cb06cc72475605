/*
 * Data binding base for the LayoutIds.content layout. It holds final references to the scroll
 * container, the bottom sheet, the linear layout, the recycler view and two buttons, plus a
 * bindable Resource that subclasses read when they bind. The static bind methods turn an already
 * inflated view into a binding through the data binding library. ContentBindingImpl extends this
 * class and passes the concrete views to the constructor.
 */
package app.ui.binding7;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import bindingres.LayoutIds;

import resource.Resource;

@SuppressWarnings("unchecked")
public abstract class AbstractContentBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView checklistItemBottomSheetContent;

  @NonNull
  public final ConstraintLayout checklistitembottomsheet;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Current data for the layout; ContentBindingImpl reads it on each binding pass to set the
   * recycler view's visibility.
   */
  @Bindable
  protected Resource mDataProvider;

  protected AbstractContentBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout contentLinearLayout, NestedScrollView checklistItemBottomSheetContent,
      ConstraintLayout checklistitembottomsheet, RecyclerView recyclerView, MaterialButton primaryButton,
      MaterialButton secondaryButton) {
    super(bindingComponent, root, localFieldCount);
    this.contentLinearLayout = contentLinearLayout;
    this.checklistItemBottomSheetContent = checklistItemBottomSheetContent;
    this.checklistitembottomsheet = checklistitembottomsheet;
    this.recyclerView = recyclerView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Uses the default binding component configured in DataBindingUtil.
   */
  public static AbstractContentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the library returns a binding of another type for this
    // view.
    return (AbstractContentBinding) ViewDataBinding.bind(component, view, LayoutIds.content);
  }
}
