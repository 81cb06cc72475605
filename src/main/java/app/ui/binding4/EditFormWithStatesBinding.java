/*
 * Drives the edit-form layout, including its states layout, from one Resource. setContent marks
 * bit 0x2 and invalidateAll marks bit 0x4. executeBindings hands the resource to the included
 * StatesBinding and to BindingAdapters.setVisibilityForState for the list, then always runs the
 * included binding's pending work. invalidateAll and hasPendingBindings also reach into the
 * included binding, so parent and child refresh together.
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

public class EditFormWithStatesBinding extends EditFormBinding  {

    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Eleven binding slots. The layout_states include sits in slot 2 under the root in slot 0
        // and is inflated from StatesLayoutIds.layout_states.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0,
            new String[] { "layout_states"},
            new int[] { 2},
            new int[] { StatesLayoutIds.layout_states});
    }
    @Nullable
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-only views take slots 3 to 10. Slot 1, the list, is found through its layout tag.
        sViewsWithIds.put(ViewIds.appBar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.emailLayout, 5);
        sViewsWithIds.put(ViewIds.emailInput, 6);
        sViewsWithIds.put(ViewIds.nameLayout, 7);
        sViewsWithIds.put(ViewIds.nameInput, 8);
        sViewsWithIds.put(ViewIds.container, 9);
        sViewsWithIds.put(ViewIds.footer, 10);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public EditFormWithStatesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditFormWithStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, though onFieldChange ignores every notification.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (sharedui.StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Links the included binding to this one, so it is rebound as part of this binding's pass
        // rather than on its own.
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
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also redraws the states
        // layout.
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
        // Pending work in the included binding counts as pending for this one.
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

        // Mask 0x6 means content changed (0x2) or everything was invalidated (0x4). A null content
        // is passed on unchanged to both calls.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutStates.setResource(content);
            app.chat.BindingAdapters.setVisibilityForState(this.listView, successJavaLangObjectNull, content);
        }
        // Runs outside the mask check, so the included binding's own pending changes are applied
        // even when content did not change.
        ViewDataBinding.executeBindingsOn(this.layoutStates);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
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
