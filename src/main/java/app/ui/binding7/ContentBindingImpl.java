/*
 * Concrete binding for the content layout. The constructor has mapBindings collect the layout's
 * views into a seven-slot array, hands the slots to the base class, clears the tags on the root
 * and the recycler view, and schedules a first pass. executeBindings applies the bound Resource to
 * the recycler view's visibility whenever the dirty flags call for it. No variables or observable
 * fields are tracked.
 */
package app.ui.binding7;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;

import app.checklist2.ViewIds;

import resource.Resource;
import resource.ResourceStatus;

public class ContentBindingImpl extends AbstractContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the
        // recycler view, are not in this map and are found through their layout tags, which is why
        // those tags are cleared afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.checklistItemBottomSheetContent, 2);
        sViewsWithIds.put(ViewIds.checklistitembottomsheet, 3);
        sViewsWithIds.put(ViewIds.contentLinearLayout, 4);
        sViewsWithIds.put(ViewIds.primaryButton, 5);
        sViewsWithIds.put(ViewIds.secondaryButton, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: root, recycler view and the five views with ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets a dirty bit and requests a rebind, so the first executeBindings applies the
        // resource.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag write holds the same lock that executeBindings uses to copy and clear the
        // flags.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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


    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so no variable can be set through this generic path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a rebind requested during this pass is not lost:
            // it sets new flags and schedules another pass. Example: invalidateAll leaves 0x2, 0x2
            // & 0x3 is non-zero so the visibility adapter runs, and the flags are 0 afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource dataProvider = mDataProvider;
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, dataProvider);
        }
    }
    // Pending-rebind flags; all bits are set until the first binding pass.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
