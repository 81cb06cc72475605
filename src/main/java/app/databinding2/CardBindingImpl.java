/*
 * Builds the card binding from an inflated view. A static table assigns each view id a slot,
 * mapBindings walks the view tree and fills a 12-entry array, and the private constructor casts
 * the slots into the base class's view fields. Slot 0 holds the ConstraintLayout root, kept
 * privately. A single dirty-flag word, guarded by synchronizing on this, tracks whether
 * executeBindings still has to run.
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

public class CardBindingImpl extends CardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids take slots 1 to 11; slot 0 is left for the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.price, 3);
    sViewsWithIds.put(R.id.footer, 4);
    sViewsWithIds.put(R.id.thumbnail, 5);
    sViewsWithIds.put(R.id.status, 6);
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.icon, 8);
    sViewsWithIds.put(R.id.progress, 9);
    sViewsWithIds.put(R.id.seekBar, 10);
    sViewsWithIds.put(R.id.subtitle, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public CardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
    // 12 is the array size: one root slot plus the eleven id slots above. sIncludes is null since
    // no layouts are included.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private CardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
      @NonNull final Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: container is slot
    // 7, icon 8, title 1 and seekBar 10. A view of the wrong class in a slot fails here with
    // ClassCastException.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[8], (com.google.android.material.imageview.ShapeableImageView) bindings[5], (android.widget.ProgressBar) bindings[9], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.view.View) bindings[2], (android.view.View) bindings[4], (android.widget.SeekBar) bindings[10]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidate target binding objects
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The lock on this is shared with hasPendingBindings and executeBindings, so the flag is
      // read and written consistently across threads.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
