/*
 * Finds the footer's views in one tree walk and stores them in the superclass fields. The footer
 * includes no other layouts and binds no variables, so a rebind only clears its dirty flags.
 * Parent row bindings drive it through invalidateAll and executeBindingsOn.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemFooterBindingImpl extends ItemFooterBinding {
  /**
   * Null because the footer layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts  includedLayouts = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(res.Ids.negativeButton, 1);
    viewsWithIds.put(res.Ids.guideline, 2);
    viewsWithIds.put(res.Ids.positiveButton, 3);
    viewsWithIds.put(res.Ids.neutralButton, 4);
  }

  public ItemFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 is the root layout and 1 to 4 come from the ids in viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }
  private ItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        );
    // Clears the tag of slot 0 before setRootTag stores this binding as the root view's tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Unlike the row bindings, only its own flags are raised here, as there is no nested binding
      // to invalidate.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own flags count, since the footer holds no nested bindings to ask.
      return mDirtyFlags != 0;
    }
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // all bits set: everything counts as dirty until the first rebind
  private  long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
