/*
 * Concrete binding for the calendar layout that maps the inflated views into slots, wires in the
 * included states layout and applies the Resource state. setState and invalidateAll record a dirty
 * bit under the object lock and request a rebind; executeBindings later snapshots and clears the
 * bits, pushes the state into the states layout, lets BindingAdapters.setVisibilityForState set
 * the map's visibility from it, then runs the included binding. Pending work is reported while
 * either this binding or the included one has dirty bits.
 */
package app.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;

import app.includes.StatesLayoutIds;

import sharedui.StatesBinding;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.here.android.mpa.mapping.MapView;

import dashboard.BR;

import dashboard.R;

public class ActivityCalendarBindingImpl extends ActivityCalendarBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts stateInclude =
            new ViewDataBinding.IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Of twelve slots, slot 1, the frame, holds the layout_states include, which is stored in
        // slot 3; its layout id comes from StatesLayoutIds.
        stateInclude.setIncludes(1
                , new String[]{"layout_states"}
                , new int[]{3}
                , new int[]{StatesLayoutIds.layout_states});
        // Views found by id fill slots 4 to 11; slots 0, 1 and 2 have no id entry here and are
        // read by the constructor as coordinator, frame and map.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.appBar, 4);
        viewIds.put(R.id.collapsingToolbar, 5);
        viewIds.put(R.id.header, 6);
        viewIds.put(R.id.calendar, 7);
        viewIds.put(R.id.toolbar, 8);
        viewIds.put(R.id.body, 9);
        viewIds.put(R.id.title, 10);
        viewIds.put(R.id.calendarImage, 11);
    }

    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final FrameLayout frame;

    // 0x2: state changed, 0x4: full rebind pending
    private long dirtyFlags = -1L;

    public ActivityCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the twelve-slot array the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, stateInclude, viewIds));
    }

    private ActivityCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (CollapsingToolbarLayout) bindings[5]

                , (CompactCalendarView) bindings[7]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[11]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (StatesBinding) bindings[3]
                , (MapView) bindings[2]

                , (MaterialToolbar) bindings[8]);
        // Registers the included states binding as a child of this one.
        setContainedBinding(statesLayout);
        this.map.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        setRootTag(root);
        // invalidateAll sets the 0x4 bit, so the first executeBindings pushes the state into the
        // views even if setState was never called, in which case it is null.
        invalidateAll();
    }

    /**
     * Marks all bindings dirty, including the included states layout, and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The included layout keeps its own flags, so it has to be invalidated separately.
        statesLayout.invalidateAll();
        requestRebind();
    }

    /**
     * @return True if this binding or the included states layout has pending changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0) {
                return true;
            }
        }
        if (statesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setState(@Nullable resource.Resource state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property listeners hear of the change right away; the views update only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.state == variableId) {
            setState((resource.Resource) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a setState arriving during execution
        // sets its bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        resource.Resource state = this.state;
        // The 0x6 mask covers both reasons to apply the state: after setState the flags are 0x2,
        // and 0x2 & 0x6 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x6L) != 0) {
            this.statesLayout.setState(state);
            BindingAdapters.setVisibilityForState(this.map, resource.ResourceStatus.SUCCESS, state);
        }
        // The included binding runs on every pass, even when this binding had nothing to apply.
        ViewDataBinding.executeBindingsOn(statesLayout);
    }
}
