/*
 * Binds a Resource to a frame layout that holds a list and an included states layout, using the
 * ListBinding base. setModel, or setVariable, stores the resource, sets a dirty bit and schedules
 * a rebind. executeBindings sets the list's visibility for the SUCCESS status through
 * BindingAdapters.setVisibilityForState and passes the resource to the states binding. It then
 * flushes that child binding.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;

public class FrameListBinding extends ListBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(3);
        // The included layout_states under the root frame goes into slot 2. No views are looked up
        // by id, so viewIndexes is null.
        includedLayouts.setIncludes(0, new String[]{"layout_states"}, new int[]{2}, new int[]{app.includes.StatesLayoutIds.layout_states});
        viewIndexes = null;
    }
    // views
    private final FrameLayout frameLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FrameListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexes));
    }
    private FrameListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (sharedui.StatesBinding) bindings[2]
            );
        this.list.setTag(null);
        this.setContainedBinding(stateLayout);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and 0x2 is the model bit.
                mDirtyFlags = 0x4L;
        }
        this.stateLayout.invalidateAll();
        requestRebind();
    }


    @Override
    public void setModel(Resource model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingBr.resource);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource model = this.model;

        // 0x6 covers a model change or a full rebind. The list is updated before the states
        // binding in this layout.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, model);

            this.stateLayout.setResource(model);
        }
        // The child runs its own pending bindings on every pass, whether or not this binding's
        // bits were set.
        ViewDataBinding.executeBindingsOn(this.stateLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if this binding or the included states binding still has work.
        if (stateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the resource id applies here. Other ids return false.
    if (BindingBr.resource == variableId) {
      setModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
