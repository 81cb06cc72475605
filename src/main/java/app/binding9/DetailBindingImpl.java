/*
 * Connects the detail layout's views to the data binding runtime without binding any variable. The
 * view model is only stored, and each binding pass just clears the dirty flags.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import i20.ViewIds;
import app.charts.BarEntry;

/**
 * Binding implementation for the detail layout.
 */
public class DetailBindingImpl extends DetailBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsIdMap = new SparseIntArray();
  static {
    // Views found by ID take slots 1 to 8 of a nine-slot array; slot 0 is the root container.
    viewsIdMap.put(ViewIds.detailImage, 1);
    viewsIdMap.put(ViewIds.detailSubtitle, 2);
    viewsIdMap.put(ViewIds.leftSpacer, 3);
    viewsIdMap.put(ViewIds.rightSpacer, 4);
    viewsIdMap.put(ViewIds.topSpacer, 5);
    viewsIdMap.put(ViewIds.bottomSpacer, 6);
    viewsIdMap.put(ViewIds.detailProgress, 7);
    viewsIdMap.put(ViewIds.detailTitle, 8);
  }

  private long dirtyFlags = -1L;

  public DetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsIdMap));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets a pending bit so hasPendingBindings reports true until the next executeBindings
      // clears it.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(BarEntry viewModel) {
    // Only stores the entry; no flag is set and no rebind is requested, so no view changes because
    // of this call.
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable ID is reported as unhandled, so setting viewModel through this generic path
    // has no effect.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private DetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot 0, the layout root, is passed as container; the other slots follow the ID map above.
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (ConstraintLayout) bindings[0], (View) bindings[3], (View) bindings[4], (View) bindings[5], (View) bindings[6], (LinearProgressIndicator) bindings[7], (TextView) bindings[8], (TextView) bindings[2]);
    container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
