/*
 * Concrete binding behind ActivityBinding. mapBindings fills a seven-slot array from the inflated
 * tree, the constructor casts those slots into the view fields, and a dirty-flag word records what
 * changed. setState and invalidateAll set bits and request a rebind. executeBindings later reads
 * and clears the bits under the object lock, pushes the state into the included states layout and
 * the recycler view, and then flushes the included binding.
 */
package app.ui.binding6;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import resource.Resource;
import res.ViewIds;

public class ActivityBindingImpl extends ActivityBinding {

    private static final ViewDataBinding.IncludedLayouts stateIncludes;
    private static final SparseIntArray viewIdMap;
    private final ConstraintLayout rootLayout;
    private final FrameLayout frameLayout;
    private long dirtyFlags = -1L;
    static {
        // The container in slot 1 holds one included layout_states binding, and that binding is
        // stored in slot 3 of the bindings array.
        stateIncludes = new ViewDataBinding.IncludedLayouts(7);
        stateIncludes.setIncludes(1, new String[]{"layout_states",}
            , new int[]{3}
            , new int[]{StatesLayoutIds.layout_states});
        // Views found by ID go to slots 4 to 6. Slots 0 to 2 are tagged views, and the constructor
        // clears their tags after mapping.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.appBar, 4);
        viewIdMap.put(ViewIds.toolbar, 5);
        viewIdMap.put(ViewIds.fab, 6);
    }

    public ActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, stateIncludes, viewIdMap));
    }

    private ActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (sharedui.StatesBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.stateLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit falls inside the 0x6 mask tested in executeBindings. The next pass
                // therefore rebinds the state even if setState was never called, and stateLayout
                // and the recycler view receive null.
                dirtyFlags = 0x4L;
        }
        stateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (stateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setState(Resource State) {
        this.state = State;
        synchronized(this) {
            // OR-ing keeps bits from earlier calls. For example, invalidateAll (0x4) followed by
            // setState leaves 0x6 until the next executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during binding sets fresh
            // bits and triggers another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        resource.Resource state = this.state;

        if ((dirtyFlags & 0x6L) != 0) {
            this.stateLayout.setState(state);
            app.chat.BindingAdapters.setVisibilityForState(this.recyclerView, resource.ResourceStatus.SUCCESS, state);
        }
        // Runs the included layout's own pending bindings right after its state was set above.
        executeBindingsOn(stateLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.state == variableId) {
      setState((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
