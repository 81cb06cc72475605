/*
 * Data-binding class for a screen with an app bar, a toolbar, scroll views, a table and an
 * included states panel. Its only bound value is a Resource state, which it forwards to that
 * panel. setState stores the value, marks a dirty bit and requests a rebind. executeBindings then
 * copies the state into the panel when needed and runs the panel's own pending bindings, so both
 * settle in one pass. Invalidation and the pending check cover the panel as well as this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

import resource.Resource;

public class ScreenLayoutBinding extends ScrollToolbarBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the top root layout, 1 the layout holding the include, 2 the included
        // layout_states binding, and 3 to 7 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"layout_states"}, new int[]{2},
                new int[]{app.includes.R.layout.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_scrolling, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.graphPaneLayout, 5);
        sViewsWithIds.put(R.id.horizontal_scrolling, 6);
        sViewsWithIds.put(R.id.table, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout topLayout;
    @NonNull
    private final ConstraintLayout bottomLayout;

    private long dirtyFlags = -1L;

    public ScreenLayoutBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ScreenLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (com.google.android.material.appbar.AppBarLayout) bindings[3],
                (android.widget.HorizontalScrollView) bindings[6],
                (android.widget.ScrollView) bindings[5],
                (sharedui.StatesBinding) bindings[2],
                (android.widget.TableLayout) bindings[7],
                (com.google.android.material.appbar.MaterialToolbar) bindings[4]);
        this.setContainedBinding(this.statesPanel);

        this.topLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.topLayout.setTag(null);

        this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit set by full invalidation. setState uses 0x2, and executeBindings
            // tests both bits.
            dirtyFlags = 0x4L;
        }
        // The panel is invalidated too, so it rebinds along with this layout.
        statesPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also returns true when only the included panel has unapplied changes.
        if (statesPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setState(Resource state) {
        this.mState = state;
        synchronized (this) {
            // The bit is set before requestRebind so the scheduled executeBindings sees it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.BR.state);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setState that arrives during the pass
        // therefore sets a fresh bit and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource state = this.mState;
        // Mask 0x6 covers both bits. After setState alone the flags are 0x2, and 0x2 & 0x6 = 2.
        // After invalidateAll they are 0x4, and 0x4 & 0x6 = 4. With neither bit set, the panel
        // keeps its old state.
        if ((dirtyFlags & 0x6L) != 0) {
            this.statesPanel.setState(state);
        }
        // Runs the panel's pending bindings in this same pass, after it has received the new
        // state.
        executeBindingsOn(statesPanel);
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
