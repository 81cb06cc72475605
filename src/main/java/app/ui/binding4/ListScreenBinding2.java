/*
 * Drives the list screen's included states layout and its RecyclerView from one Resource. It uses
 * the same dirty-bit scheme as EditFormWithStatesBinding: 0x2 for content, 0x4 for a full refresh,
 * and mask 0x6 in executeBindings. After that check, the included binding is always executed.
 */
package app.ui.binding4;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import app.ui.ids.ViewIds;

public class ListScreenBinding2 extends ListScreenBaseBinding  {

    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Seven slots. The layout_states include is slot 2, inflated from
        // StatesLayoutIds.layout_states under the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            0,
            new String[] { "layout_states"},
            new int[] { 2},
            new int[] { StatesLayoutIds.layout_states});
    }
    @Nullable
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 6 are id-only views. frameContainer is found by the container id and
        // emptyText by the footer id.
        sViewsWithIds.put(ViewIds.appBar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.container, 5);
        sViewsWithIds.put(ViewIds.footer, 6);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ListScreenBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListScreenBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (sharedui.StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Makes the states binding rebind as part of this binding.
        this.setContainedBinding(layoutStates);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full refresh also invalidates the included states layout.
        layoutStates.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included binding count as pending here.
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    
          public void setContent(@Nullable resource.Resource _content) {
        this.content = _content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        resource.Resource content = this.content;
        final resource.ResourceStatus successJavaLangObjectNull = resource.ResourceStatus.SUCCESS;

        // Runs when content changed or a full refresh was requested. The resource goes to the
        // states layout, and recyclerView, SUCCESS and the resource go to
        // BindingAdapters.setVisibilityForState.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutStates.setResource(content);
            app.chat.BindingAdapters.setVisibilityForState(this.recyclerView, successJavaLangObjectNull, content);
        }
        // Always runs, so changes pending only in the included binding are applied too.
        ViewDataBinding.executeBindingsOn(this.layoutStates);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the content id is handled; a value of the wrong type fails the cast.
    if (BR.content == variableId) {
      setContent((resource.Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
