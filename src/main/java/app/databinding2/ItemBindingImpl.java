/*
 * Concrete binding for the item layout. Ten ids get slots 1 to 10 in a static table, and
 * mapBindings fills an eleven-slot array from the inflated tree. The private constructor casts
 * each slot to the type of the base constructor parameter it is passed as. Slot 0 is the root
 * ConstraintLayout, kept only here. A dirty-flag word, locked on this, records whether a rebind is
 * still due.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attrs.R;

public class ItemBindingImpl extends ItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // The table is built once when the class loads and is shared by every instance.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.price, 3);
    sViewsWithIds.put(R.id.footer, 4);
    sViewsWithIds.put(R.id.thumbnail, 5);
    sViewsWithIds.put(R.id.status, 6);
    sViewsWithIds.put(R.id.content, 7);
    sViewsWithIds.put(R.id.label, 8);
    sViewsWithIds.put(R.id.description, 9);
    sViewsWithIds.put(R.id.subtitle, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
    // Eleven slots: one for the root plus ten for the ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
      @NonNull final Object[] bindings) {
    // Which slot feeds which field is fixed by argument position. For example, the content id's
    // slot 7 is passed second and becomes container, so that view must be a LinearLayout.
    super(bindingComponent, root, 0, (com.google.android.material.imageview.ShapeableImageView) bindings[5], (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.view.View) bindings[2], (android.view.View) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidate target binding objects
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings resets the flag to 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
