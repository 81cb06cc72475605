/*
 * Binds the fab list layout from a listener Resource. The listener is forwarded to the included
 * states layout and is also used to set the RecyclerView's visibility for the success state. Dirty
 * bit 0x2 marks a new listener and bit 0x4 a full invalidate. Invalidation, pending checks and
 * execution all reach the included emptyState binding too, so both rebind together.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import app.res.BindingIds;
import app.res.ResourceIdsC;
import resource.Resource;
import resource.ResourceStatus;

public class FabRecyclerBinding extends FabListBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray SPARSE_VIEWS;
    static {
        // Declares one include under root slot 0: the layout_states layout goes into slot 2 and is
        // bound by its own generated binding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});
        SPARSE_VIEWS = new android.util.SparseIntArray();
        SPARSE_VIEWS.put(ResourceIdsC.fab, 3);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FabRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEWS));
    }
    private FabRecyclerBinding(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        super(bindingComponent, root, 1, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3], (sharedui.StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        // Links emptyState to this binding as the binding that contains it.
        setContainedBinding(this.emptyState);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the include as well, so a full refresh also rebinds the states layout.
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (emptyState.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    public void setListener( @Nullable Resource Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource Listener = this.mListener;
        // Mask 0x6 covers both the listener bit 0x2 and the invalidate bit 0x4, so either a new
        // listener or a full refresh reapplies both calls.
        if ((dirtyFlags & 0x6L) != 0) {
                // pass the listener on to the included states layout
                this.emptyState.setResource(Listener);
                // The recycler gets ResourceStatus.SUCCESS together with the listener, and the
                // adapter decides its visibility from the two.
                BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, Listener);
        }
        // Runs the include's pending bindings right away, so the setResource call above takes
        // effect in this same pass.
        ViewDataBinding.executeBindingsOn(emptyState);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the listener id is accepted; other ids return false.
    if (BindingIds.listener == variableId) {
      setListener((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
