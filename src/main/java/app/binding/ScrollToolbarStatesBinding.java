/*
 * Binds a toolbar screen with a scrolling table and an included layout_states panel, and forwards
 * one Resource state into that panel. setState stores the resource, sets a dirty bit, notifies
 * observers of BR.state and schedules a rebind. executeBindings then hands the stored resource to
 * the panel and runs the panel's own bindings. Dirty flags are read and cleared under the object's
 * lock, and invalidation and pending checks cover the panel as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import resource.Resource;
import app.includes.StatesLayoutIds;
import app.BR;
import app.res.IdRes;

public class ScrollToolbarStatesBinding extends ScrollToolbarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 is the root progressLayout, slot 1 is listLayout, which holds the
        // include, slot 2 is the included states binding, and slots 3 to 7 are the views listed
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_states"},
            new int[] {2},
            new int[] {StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.appBar, 3);
        sViewsWithIds.put(IdRes.toolbar, 4);
        sViewsWithIds.put(IdRes.scrollView, 5);
        sViewsWithIds.put(IdRes.horizontalScroll, 6);
        sViewsWithIds.put(IdRes.table, 7);
    }
    private final ConstraintLayout progressLayout;
    private final ConstraintLayout listLayout;

    public ScrollToolbarStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScrollToolbarStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (sharedui.StatesBinding) bindings[2]
            , (android.widget.TableLayout) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Registers this binding as the container of the panel, so rebind requests from the panel
        // go through this one.
        this.setContainedBinding(this.statesPanel);
        this.progressLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.progressLayout.setTag(null);
        this.listLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.listLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x4. Together with the 0x2 bit from setState, both
                // are caught by the 0x6 mask in executeBindings.
                this.mDirtyFlags = 0x4L;
        }
        this.statesPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the panel counts as pending for the whole screen, even when this
        // binding's flags are zero.
        if (this.statesPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No null check; a null state is stored and later passed to the panel unchanged.
     */
    @Override
    public void setState(Resource State) {
        this.mState = State;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets under the lock, so a setState call racing with this pass leaves its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource state = mState;

        // Example: after the constructor's invalidateAll the flags are 0x4, and 0x4 & 0x6 is
        // nonzero, so the panel receives the state even if setState was never called.
        if ((dirtyFlags & 0x6L) != 0) {
            this.statesPanel.setState(state);
        }
        // Executed on every pass, even when none of this binding's bits was set.
        ViewDataBinding.executeBindingsOn(this.statesPanel);
    }
    // Pending rebind bits; all set until the first bind runs.
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
