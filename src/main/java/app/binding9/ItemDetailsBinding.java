/*
 * Concrete data binding for an item-details screen: a LinearLayout root holding a FrameLayout that
 * includes the shared states layout, a RecyclerView and several form views. It binds a single
 * Resource view model; setting it marks a dirty bit and requests a rebind. executeBindings then
 * passes the resource to the included binding and sets the list's visibility for the success
 * state. Pending work is reported while either this binding or the included one has dirty flags.
 */
package app.binding9;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import app.includes.StatesLayoutIds;
import app.resources.ViewIds;
import sharedui.StatesBinding;

public class ItemDetailsBinding extends FormListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final FrameLayout stateContainer;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1, the FrameLayout, includes layout_states. That binding is stored in slot 3 and
        // reaches the superclass as the StatesBinding argument.
        includedLayouts.setIncludes(1, new String[]{"layout_states"}, new int[]{3}, new int[]{StatesLayoutIds.layout_states});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.summaryValue, 4);
        viewIdMap.put(ViewIds.iconImage, 5);
        viewIdMap.put(ViewIds.inputText, 6);
        viewIdMap.put(ViewIds.checkBox, 7);
        viewIdMap.put(ViewIds.actionButton, 8);
    }

    public ItemDetailsBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 9, includedLayouts, viewIdMap));
    }

    private ItemDetailsBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 1, (MaterialButton) bindings[8], (EditText) bindings[6], (ImageView) bindings[5], (StatesBinding) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[4], (MaterialCheckBox) bindings[7]);
        // Links the included binding to this one as its container.
        setContainedBinding(this.headerLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateContainer = (FrameLayout) bindings[1];
        this.stateContainer.setTag(null);
        this.list.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so 4 replaces the initial -1. The included binding is
            // invalidated too, so hasPendingBindings stays true until both have executed.
            this.dirtyFlags = 4L;
        }
        this.headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(Resource viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setViewModel arriving during the
            // pass sets its bit again and schedules another run instead of being lost. For
            // example, after setViewModel the flags are 2, and 2 & 6 is nonzero, so the resource
            // is pushed.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Resource resource = this.viewModel;
        // 2 = view model changed, 4 = everything invalidated
        if ((dirtyFlags & 6L) != 0L) {
            this.headerLayout.setResource(resource);
            BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, resource);
        }
        // Runs regardless of the flags, so the included layout's own pending changes are applied
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.headerLayout.hasPendingBindings();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      // Any other variable id returns false. A value that is not a Resource fails at the cast.
      setViewModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
