/*
 * Connects the summary layout's views to the data binding runtime without any variables.
 * invalidateAll sets a pending bit, executeBindings clears it, and every variable ID is rejected.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import i20.ViewIds;

public class SummaryBindingImpl extends SummaryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsIdMap = new SparseIntArray();
  static {
    // Views found by ID fill slots 1 to 4 of a five-slot array; slot 0 is the root container.
    viewsIdMap.put(ViewIds.summaryHeader, 1);
    viewsIdMap.put(ViewIds.infoText, 2);
    viewsIdMap.put(ViewIds.summarySubtitle, 3);
    viewsIdMap.put(ViewIds.summaryTitle, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout container;

  private long dirtyFlags = -1L;

  public SummaryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsIdMap));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The pending bit keeps hasPendingBindings true until the next binding pass.
      dirtyFlags = 1L;
    }
    requestRebind();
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

  private SummaryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot 1 is wrapped with ButtonBarBinding2.bind only when that view was found, otherwise
    // header is null; slots 4, 3 and 2 become the title, subtitle and value views.
    super(bindingComponent, root, 0, bindings[1] != null ? ButtonBarBinding2.bind((android.view.View) bindings[1]) : null, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
    container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    container.setTag(null);
    setRootTag(root);

    // Marks a pending pass right after construction.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout has no variables, so every ID is unhandled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
