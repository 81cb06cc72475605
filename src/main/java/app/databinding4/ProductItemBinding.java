/*
 * Binds one product item layout: mapBindings resolves thirteen views into an array, the
 * constructor hands them to the base binding, and executeBindings writes the view model's active
 * state into the status view. mDirtyFlags, guarded by synchronized(this), records what changed.
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings reads and
 * clears them, so the view model must be set through setViewModel for a change to be picked up.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.features.BR;
import app.features.IdRes;
import app.order.media.StatusTextBinder;
import app.organization.OrganizationDetail;

public class ProductItemBinding extends MivoRioBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1 have no entry here, so only
     * slots 2 through 12 are found by id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable OrganizationDetail viewModel0) {
        this.viewModel = viewModel0;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long originalFlags;
        synchronized(this) {
            originalFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OrganizationDetail viewModel0 = this.viewModel;
        boolean activeFlag = false;
        // Bit 1 comes from setViewModel and bit 2 from invalidateAll; e.g. right after the
        // constructor the flags are 2, and 2 & 3 = 2, so the first pass binds even with no view
        // model.
        long dirtyFlags = originalFlags & 3L;
        // With a null view model activeFlag stays false, so the status view is still bound, with
        // false.
        if(dirtyFlags != 0L && viewModel0 != null) {
            activeFlag = viewModel0.isActive();
        }

        if(dirtyFlags != 0L) {
            StatusTextBinder.setApprovedState(this.statusView, activeFlag);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    private ProductItemBinding(DataBindingComponent bindingComponent0, View root0, Object[] bindings0) {
        // Slot order must match sViewsWithIds and the layout: each index is cast to the view type
        // the base constructor expects, so a mismatch throws ClassCastException.
        super(bindingComponent0, root0, 0, (View)bindings0[9], (View)bindings0[3], (View)bindings0[6], (ImageButton)bindings0[12], (TextView)bindings0[1], (RelativeLayout)bindings0[8], (TextView)bindings0[7], (TextView)bindings0[2], (TextView)bindings0[11], (TextView)bindings0[10], (TextView)bindings0[5], (TextView)bindings0[4]);
        this.rootLayout = (ConstraintLayout)bindings0[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.setRootTag(root0);
        this.invalidateAll();
    }

    public ProductItemBinding(DataBindingComponent bindingComponent0, View root0) {
        this(bindingComponent0, root0, ViewDataBinding.mapBindings(bindingComponent0, root0, 13, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.headerText, 2);
        sViewsWithIds.put(IdRes.middleDivider, 3);
        sViewsWithIds.put(IdRes.noteLabel, 4);
        sViewsWithIds.put(IdRes.noteText, 5);
        sViewsWithIds.put(IdRes.topDivider, 6);
        sViewsWithIds.put(IdRes.detailsText, 7);
        sViewsWithIds.put(IdRes.detailsLayout, 8);
        sViewsWithIds.put(IdRes.bottomDivider, 9);
        sViewsWithIds.put(IdRes.infoLabel, 10);
        sViewsWithIds.put(IdRes.infoText, 11);
        sViewsWithIds.put(IdRes.moreButton, 12);
    }
}
