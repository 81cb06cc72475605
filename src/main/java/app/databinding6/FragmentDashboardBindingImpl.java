/*
 * Concrete binding for the dashboard fragment layout, following the same dirty-flag cycle as the
 * calendar binding. Views are mapped into sixteen slots, the states layout is included through
 * slot 3 inside the frame, and applying the Resource state drives two things: the content view's
 * visibility, through BindingAdapters.setVisibilityForState with SUCCESS, and the included states
 * layout. setState and invalidateAll set bits under the object lock and request a rebind;
 * executeBindings snapshots and clears them, applies the state when needed, then always runs the
 * included binding.
 */
package app.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BindingAdapters;

import app.includes.StatesLayoutIds;

import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mapbox.mapboxsdk.maps.MapView;

import dashboard.BR;

import dashboard.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts stateInclude =
            new ViewDataBinding.IncludedLayouts(16);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 1, the frame, holds the layout_states include, which goes into slot 3; its layout
        // id comes from StatesLayoutIds.
        stateInclude.setIncludes(1
                , new String[]{"layout_states"}
                , new int[]{3}
                , new int[]{StatesLayoutIds.layout_states});
        // Views mapped by id fill slots 4 to 15; slots 0, 1 and 2, read as the root container,
        // frame and content, have no id entry here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.appBar, 4);
        viewIds.put(R.id.toolbar, 5);
        viewIds.put(R.id.map, 6);
        viewIds.put(R.id.card, 7);
        viewIds.put(R.id.contentLayout, 8);
        viewIds.put(R.id.divider, 9);
        viewIds.put(R.id.titleText, 10);
        viewIds.put(R.id.subtitleText, 11);
        viewIds.put(R.id.dashboardImage, 12);
        viewIds.put(R.id.recycler, 13);
        viewIds.put(R.id.container, 14);
        viewIds.put(R.id.progress, 15);
    }

    @NonNull
    private final ConstraintLayout contentContainer;
    @NonNull
    private final FrameLayout frame;

    // 0x2: state changed, 0x4: full rebind pending
    private long dirtyFlags = -1L;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of sixteen must match stateInclude and cover the highest index the constructor
        // reads, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, stateInclude, viewIds));
    }

    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, the map sits
        // in slot 6 but is the eighth argument.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (MaterialCardView) bindings[7]

                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[14]
                , (ConstraintLayout) bindings[2]
                , (StatesBinding) bindings[3]
                , (ConstraintLayout) bindings[8]
                , (MapView) bindings[6]
                , (LinearProgressIndicator) bindings[15]
                , (View) bindings[9]
                , (RecyclerView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (MaterialToolbar) bindings[5]);
        this.content.setTag(null);
        setContainedBinding(statesLayout);
        this.contentContainer = (ConstraintLayout) bindings[0];
        this.contentContainer.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        setRootTag(root);
        // The initial invalidateAll leaves 0x4 set, so the first executeBindings applies the state
        // even while it is still null.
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
        // Listeners for BR.state hear of the change at once; the views update only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setState during execution marks the
        // binding again for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        resource.Resource state = this.state;
        // Applies the state when either bit is set: after invalidateAll the flags are 0x4, and 0x4
        // & 0x6 = 0x4, which is nonzero.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setVisibilityForState(this.content, resource.ResourceStatus.SUCCESS, state);
            this.statesLayout.setState(state);
        }
        // The included binding runs on every pass, whether or not this one had changes.
        ViewDataBinding.executeBindingsOn(statesLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.state is accepted; any other id returns false, so callers know it is not a variable
    // of this layout.
    if (BR.state == variableId) {
      setState((resource.Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
