/*
 * Binds a scrolling screen whose content includes a layout_states panel, and drives that panel and
 * the scroll view from one Resource view model. setViewModel stores the resource, sets a dirty bit
 * and schedules a rebind. executeBindings then passes the resource to the included states binding,
 * and to BindingAdapters.setVisibilityForState together with the scroll view. Dirty flags are read
 * and cleared under the object's lock, and the included binding is invalidated, checked and
 * executed along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import resource.Resource;
import app.includes.StatesLayoutIds;
import app.BR;
import app.res.IdRes;

public class ScrollStatesBinding extends AbstractScrollScreenBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view in slot 1, contentLayout. Its own binding lands in slot
        // 3, which the constructor passes on as the states binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_states"},
            new int[] {3},
            new int[] {StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.appBar, 4);
        sViewsWithIds.put(IdRes.toolbar, 5);
        sViewsWithIds.put(IdRes.linearContent, 6);
    }
    private final ConstraintLayout contentLayout;

    public ScrollStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScrollStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (sharedui.StatesBinding) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        // Registers this binding as the container of the included one, so rebind requests from the
        // included binding go through this one.
        this.setContainedBinding(this.includedState);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidate and bit 0x2 a new view model; executeBindings
                // tests both with the mask 0x6.
                this.mDirtyFlags = 0x4L;
        }
        this.includedState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts null and stores it as is. The OR keeps an earlier invalidate bit, so a pending 0x4
     * plus this call gives 0x6, which is still handled in a single pass.
     */
    @Override
    public void setViewModel(Resource ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears inside the lock, so a setter running during the pass sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {
            this.includedState.setState(viewModel);
            BindingAdapters.setVisibilityForState(this.scrollView, resource.ResourceStatus.SUCCESS, viewModel);
        }
        // Runs on every pass, so the included binding flushes its own pending changes even when
        // this binding's bits were clear.
        ViewDataBinding.executeBindingsOn(this.includedState);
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
