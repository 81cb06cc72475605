/*
 * Builds EmptyStateBinding from a 7-slot array in which slot 0 is the root LinearLayout and slots
 * 1 to 6 are views found by ID. It binds no variables, so its flag only marks that the first pass
 * is still due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class EmptyStateBindingImpl extends EmptyStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each slot here must equal the index the private constructor casts; animationView, for
        // example, sits in slot 3, and slot 3 is cast to LottieAnimationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.contentLayout, 1);
        sViewsWithIds.put(ResourceIds.iconView, 2);
        sViewsWithIds.put(ResourceIds.animationView, 3);
        sViewsWithIds.put(ResourceIds.messageView, 4);
        sViewsWithIds.put(ResourceIds.titleView, 5);
        sViewsWithIds.put(ResourceIds.actionButton, 6);
    }

    public EmptyStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1 and schedules a pass; hasPendingBindings stays true until executeBindings
        // zeroes the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        }
        return false;
    }

    /**
     * Nothing is bound, so a pass only clears the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

  /**
   * Rejects every variable ID; together with onFieldChange returning false, nothing in this layout
   * is observed.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
