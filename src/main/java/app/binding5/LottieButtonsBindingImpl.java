/*
 * Builds a LottieButtonsBinding from a 16-slot array that mapBindings fills with the root and the
 * fifteen views named in sViewsWithIds, then casts each slot to the type the base constructor
 * expects. Change tracking is one dirty bit, set by invalidateAll and cleared by executeBindings.
 * With no variables or expressions, a rebind only resets that bit.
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

public class LottieButtonsBindingImpl extends LottieButtonsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root LinearLayout, and the IDs take slots 1 to 15. The numbers only need to
    // agree with the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.buttonsLayoutSecond, 1);
    sViewsWithIds.put(ViewIds.buttonsLottieSecond, 2);
    sViewsWithIds.put(ViewIds.buttonsTextFirst, 3);
    sViewsWithIds.put(ViewIds.buttonsLayoutFirst, 4);
    sViewsWithIds.put(ViewIds.imageOne, 5);
    sViewsWithIds.put(ViewIds.buttonsLottieFirst, 6);
    sViewsWithIds.put(ViewIds.buttonsTextSecond, 7);
    sViewsWithIds.put(ViewIds.buttonsTextThird, 8);
    sViewsWithIds.put(ViewIds.buttonsButtonFirst, 9);
    sViewsWithIds.put(ViewIds.buttonsLayoutThird, 10);
    sViewsWithIds.put(ViewIds.imageTwo, 11);
    sViewsWithIds.put(ViewIds.buttonsLottieThird, 12);
    sViewsWithIds.put(ViewIds.buttonsTextFourth, 13);
    sViewsWithIds.put(ViewIds.buttonsTextFifth, 14);
    sViewsWithIds.put(ViewIds.buttonsButtonSecond, 15);
  }

  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public LottieButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private LottieButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order. For example, lottieFirst comes from slot 6
    // (buttonsLottieFirst), imageFirst from slot 5 (ViewIds.imageOne) and imageSecond from slot 11
    // (ViewIds.imageTwo).
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[6]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[15]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag removes the marker mapBindings used to locate it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit; it stays set from construction until the first executeBindings.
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
        // There are no expressions, so nothing is applied before the flag is cleared.
        this.mDirtyFlags = 0x0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variable ID, since the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever requests a rebind.
    return false;
  }
}
