/*
 * Data binding for a list with an included states layout. setItem stores a Resource, sets bit 0x2
 * and requests a rebind. executeBindings hands the resource to the states layout and lets
 * setVisibilityForState set the list's visibility against SUCCESS. invalidateAll sets bit 0x4 and
 * also invalidates the included binding, whose own pass runs at the end of every pass here.
 * hasPendingBindings reports this binding's bits and then the child's.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;
import sharedui.StatesBinding;

public class FabRecyclerBinding extends FabRecyclerBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root FrameLayout, 1 the list, 2 the included states layout, and 3
        // the button found through the fab id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes( 0,
            new String[] {"layout_states"},
            new int[] {2},
            new int[] {StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.fab, 3);
    }
    private long dirtyFlags = -1;

    @androidx.annotation.NonNull
    private final FrameLayout frameLayout;
    public FabRecyclerBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,

            mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask. The pass mask 0x6 covers both this bit and the setItem bit
                // 0x2, so either one triggers the writes.
                dirtyFlags = 0x4L;
        }
        shareButton.invalidateAll();
        requestRebind();
    }
    @SuppressWarnings("unchecked")
    @Override
    public void setItem(@androidx.annotation.Nullable Resource bindTo) {
        this.item = bindTo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_ATTRS);
        super.requestRebind();
    }
    private static final int BR_ATTRS = DataBindingIds.resource;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem made during the pass is kept for
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource item = this.item;

        // Example: after construction the mask is 0x4, and setItem(r) makes it 0x6. The pass sees
        // 0x6 & 0x6 != 0 and writes r to both the states layout and the list. A null resource is
        // passed on as null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.shareButton.setResource(item);
            BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
        }
        // Runs the child's pending pass every time, after its resource has been set above.
        ViewDataBinding.executeBindingsOn(this.shareButton);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (shareButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @SuppressWarnings("unchecked")
    private FabRecyclerBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
                               @androidx.annotation.NonNull View root,
                               @androidx.annotation.NonNull Object[] bindings) {
        // Passes 1 as localFieldCount, but no field change is acted on, since onFieldChange always
        // returns false.
        super(bindingComponent,
                root,
                1,
                (FloatingActionButton) bindings[3],
                (StatesBinding) bindings[2],
                (RecyclerView) bindings[1]
        );
        // Registers the included states binding as a child of this one.
        this.setContainedBinding(shareButton);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR_ATTRS == variableId) {
      setItem((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
