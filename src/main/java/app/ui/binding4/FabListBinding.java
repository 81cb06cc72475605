/*
 * Binds a Resource to a list screen that has a floating action button and an included states
 * layout inside a constraint-layout root. setContent stores the resource in the field inherited
 * from FabListBaseBinding, sets a dirty bit and schedules a rebind. executeBindings then passes
 * the resource to the states binding. It also lets BindingAdapters.setVisibilityForState show or
 * hide the list for the SUCCESS status. The floating action button is only found by id and
 * receives no bound value here.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;

public class FabListBinding extends FabListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(4);
        // The included layout_states under the root in slot 0 goes into slot 2 of the four-entry
        // view array.
        includedLayouts.setIncludes(0, new String[]{"layout_states"}, new int[]{2}, new int[]{app.includes.StatesLayoutIds.layout_states});
        viewIndexes = new SparseIntArray();
        // The button has an id but no bound expression, so it is found by id and stored in slot 3.
        viewIndexes.put(app.ViewIds.fab, 3);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FabListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }
    private FabListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.github.clans.fab.FloatingActionButton) bindings[3]
            , (sharedui.StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.setContainedBinding(layoutStates);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and 0x2 is the content bit; executeBindings acts on
                // either one.
                mDirtyFlags = 0x4L;
        }
        this.layoutStates.invalidateAll();
        requestRebind();
    }


    @Override
    public void setContent(Resource content) {
        this.content = content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingBr.resource);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the resource id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BindingBr.resource == variableId) {
            setContent((Resource) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource content = this.content;

        // Runs when the content changed or a full rebind was requested. The states binding
        // receives the resource before the list visibility is set.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutStates.setResource(content);

            BindingAdapters.setVisibilityForState(this.listView, ResourceStatus.SUCCESS, content);
        }
        // The child is flushed on every pass, because its pending bindings are tracked apart from
        // this binding's bits.
        ViewDataBinding.executeBindingsOn(this.layoutStates);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while this binding or the included states binding has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
