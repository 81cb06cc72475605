/*
 * Concrete binding for the card_view layout. Its static id table gives nine views the slots 1 to
 * 9, and mapBindings fills a ten-slot array from the inflated tree with the root in slot 0. The
 * private constructor casts those slots into the base fields before marking the binding dirty and
 * requesting a rebind. No variables or observed fields exist, so a rebind only clears the dirty
 * flag.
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

public class CardViewBindingImpl extends CardViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.price, 3);
    sViewsWithIds.put(R.id.footer, 4);
    sViewsWithIds.put(R.id.thumbnail, 5);
    sViewsWithIds.put(R.id.status, 6);
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.avatar, 8);
    sViewsWithIds.put(R.id.subtitle, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public CardViewBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Ten slots: slot 0 for the root ConstraintLayout and nine for the ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CardViewBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // The container id's slot 7 becomes the card field, so that view must be a MaterialCardView.
    // avatar comes from slot 8 and thumbnail from slot 5.
    super(bindingComponent, root, 0, (com.google.android.material.card.MaterialCardView) bindings[7], (com.google.android.material.imageview.ShapeableImageView) bindings[5], (com.google.android.material.imageview.ShapeableImageView) bindings[8], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.view.View) bindings[2], (android.view.View) bindings[4]);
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
