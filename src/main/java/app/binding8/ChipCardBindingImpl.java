/*
 * Fills the chip card's fields from the three views mapBindings finds and keeps dirty flags that
 * only record whether a pass is pending. invalidateAll sets them to 8 and requests a rebind.
 * executeBindings clears them without reading mStateModel or writing any view.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.address.CustomerDetail;

public class ChipCardBindingImpl extends ChipCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chip_group, 1);
        sViewsWithIds.put(R.id.layout, 2);
    }

    private long mDirtyFlags = -1;

    public ChipCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChipCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root card and slots 1 and 2 come from the ids in sViewsWithIds; the casts
        // here fix which view type each slot must hold and fail with a ClassCastException
        // otherwise.
        super(bindingComponent, root, 0, (com.google.android.material.chip.ChipGroup) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.vgList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Stores the model only: no dirty bit is set, no rebind is requested and setVariable rejects
     * every id, so nothing reacts to this change.
     */
    @Override
    public void setStateModel(@Nullable CustomerDetail StateModel) {
        this.mStateModel = StateModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
