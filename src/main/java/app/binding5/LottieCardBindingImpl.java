/*
 * Maps the card layout into a 7-slot array, with the root in slot 0 and six views with IDs in
 * slots 1 to 6, then passes each slot to LottieCardBinding's constructor. The layout has no
 * variables, so a single dirty bit is the whole change-tracking state. invalidateAll sets that bit
 * and executeBindings clears it.
 */
package app.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.ViewIds;

public class LottieCardBindingImpl extends LottieCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers must agree with the casts below; for example, image is slot 2, found by
    // ViewIds.imageTwo.
    sViewsWithIds.put(ViewIds.lottieCardLayout, 1);
    sViewsWithIds.put(ViewIds.imageTwo, 2);
    sViewsWithIds.put(ViewIds.lottieCardAnimation, 3);
    sViewsWithIds.put(ViewIds.lottieCardTextSecond, 4);
    sViewsWithIds.put(ViewIds.textOne, 5);
    sViewsWithIds.put(ViewIds.lottieCardButton, 6);
  }

  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public LottieCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LottieCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // textFirst takes slot 5 (ViewIds.textOne) and textSecond slot 4 (lottieCardTextSecond), so
    // the argument order differs from the slot order.
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used; hasPendingBindings returns true until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0x0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables, so every ID is reported as unhandled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
