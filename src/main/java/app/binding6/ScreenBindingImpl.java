/*
 * Implements the screen binding. It maps the inflated tree into eight slots, wires the included
 * states layout as a child binding and tracks pending work in a bit mask of dirty flags. setModel
 * stores the model and sets bit 0x2; invalidateAll resets the mask to 0x4. executeBindings reads
 * and clears the mask under the lock, and when either bit is set it passes the model to the states
 * binding and updates the visibility of the list and the empty text. The included binding is then
 * executed on every pass.
 */
package app.binding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import app.job2.ConstantIds;
import app.job2.ViewIds;

import resource.Resource;
import resource.ResourceStatus;

public class ScreenBindingImpl extends AbstractScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 is the root, 1 and 2 are the list and empty text with no id
        // entry below, 3 is the included states layout, and 4 to 7 are the views registered by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the root in slot 0 includes layout_states, stored in slot 3 as its own
        // binding.
        sIncludes.setIncludes(0, new String[]{"layout_states"}, new int[]{3}, new int[]{StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.app_bar, 4);
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.nested_scroll_view, 6);
        sViewsWithIds.put(ViewIds.constraint_layout5, 7);
    }
    /**
     * Starts with all bits set; the constructor's call to invalidateAll replaces the value with
     * 0x4 at once.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[4]
            , (NestedScrollView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (StatesBinding) bindings[3]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
            , (MaterialToolbar) bindings[5]
            );
        // Registers the included binding as a child, so it follows this binding's lifecycle.
        this.setContainedBinding(statesLayout);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so no stale tag is left on
        // them.
        this.mboundView0.setTag(null);
        this.rvContentList.setTag(null);
        this.tvEmptyText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks every binding dirty, including the included states layout.
        synchronized(this) {
            // Assigns instead of ORing: 0x4 alone already falls inside the 0x6 mask checked in
            // executeBindings, so a pending 0x2 is still covered.
            mDirtyFlags = 0x4L;
        }
        statesLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as well, because it is executed as part of
        // this binding.
        if (statesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable Resource Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ConstantIds.CONSTANT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them at once, so marks made during the binding
        // pass schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource model = mModel;

        // Example: after setModel alone, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the views
        // update; with no marks the result is 0 and the model is not pushed.
        if ((dirtyFlags & 0x6L) != 0) {
            statesLayout.setModel(model);
            RecyclerView contentList = rvContentList;
            // The status argument is fixed to SUCCESS, so the outcome for both views depends only
            // on the model passed alongside it.
            ResourceStatus status = ResourceStatus.SUCCESS;
            BindingAdapters.setVisibilityForState(contentList, status, model);
            BindingAdapters.setVisibilityForState(tvEmptyText, status, model);
        }
        // Runs outside the dirty check, so the included layout applies its own pending changes on
        // every pass.
        ViewDataBinding.executeBindingsOn(statesLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model's variable id is accepted; any other id returns false, telling the caller
    // that nothing was set.
    if (ConstantIds.CONSTANT_ID == variableId) {
      setModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, so a change reported through an observable field never
    // triggers a rebind here.
    return false;
  }
}
