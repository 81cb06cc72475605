/*
 * Binds a Resource to the settings screen. setViewModel stores it and sets bit 0x2, and
 * invalidateAll sets bit 0x4. executeBindings then hands the resource to the included states
 * binding and passes the scroll container, with ResourceStatus.SUCCESS, to setVisibilityForState.
 * An 18-slot view array from mapBindings supplies the views; slots 0 to 2 are the coordinator
 * root, the states container and the scroll container, which this class keeps for itself. On every
 * pass, the included binding and any binding inflated from statesStub are executed after this
 * binding's own work.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.includes.StatesLayoutIds;
import app.resources.ids2.BR;
import app.resources.ids2.ViewIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class SettingsBindingImpl extends SettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final CoordinatorLayout coordinatorRoot;
  @NonNull
  private final FrameLayout statesContainer;
  @NonNull
  private final NestedScrollView scrollContainer;
  private long dirtyFlags = -1L;

  static {
    // Eighteen slots. The container in slot 1 includes layout_states, which is bound into slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(
        1,
        new String[]{"layout_states"},
        new int[]{3},
        new int[]{StatesLayoutIds.statesLayout}
    );
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 17 are located by view id, and each must agree with the cast at the same position
    // in the super call.
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.emailLayout, 5);
    sViewsWithIds.put(ViewIds.emailField, 6);
    sViewsWithIds.put(ViewIds.phoneLayout, 7);
    sViewsWithIds.put(ViewIds.dropdownField, 8);
    sViewsWithIds.put(ViewIds.dropdownLayout, 9);
    sViewsWithIds.put(ViewIds.addressField, 10);
    sViewsWithIds.put(ViewIds.nameLayout, 11);
    sViewsWithIds.put(ViewIds.nameField, 12);
    sViewsWithIds.put(ViewIds.addressLayout, 13);
    sViewsWithIds.put(ViewIds.phoneField, 14);
    sViewsWithIds.put(ViewIds.rootLayout, 15);
    sViewsWithIds.put(ViewIds.statesStub, 16);
    sViewsWithIds.put(ViewIds.saveButton, 17);
  }

  public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes,
        sViewsWithIds));
  }

  private SettingsBindingImpl(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The stub in slot 16 is wrapped in a new ViewStubProxy rather than passed as a bare view.
    super(bindingComponent, root, 1,
        (MaterialButton) bindings[17],
        (AutoCompleteTextView) bindings[8],
        (TextInputEditText) bindings[12],
        (TextInputEditText) bindings[6],
        (TextInputEditText) bindings[14],
        (TextInputEditText) bindings[10],
        (TextInputLayout) bindings[11],
        (TextInputLayout) bindings[5],
        (TextInputLayout) bindings[7],
        (TextInputLayout) bindings[13],
        (TextInputLayout) bindings[9],
        (StatesBinding) bindings[3]
        , new ViewStubProxy((ViewStub) bindings[16])
        , (MaterialToolbar) bindings[4]
        , (RelativeLayout) bindings[15]
    );
    // Makes pagerState a child binding so it is invalidated and checked together with this one.
    setContainedBinding(this.pagerState);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.statesContainer = (FrameLayout) bindings[1];
    this.statesContainer.setTag(null);
    this.scrollContainer = (NestedScrollView) bindings[2];
    this.scrollContainer.setTag(null);
    // Lets the stub proxy link the binding it creates on inflation back to this binding.
    this.statesStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 lies inside the 0x6 mask, so a full invalidation rebinds the resource even if it was
      // never set.
      dirtyFlags = 0x4L;
    }
    pagerState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A child binding with pending work makes the whole screen pending.
    if (pagerState.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable Resource ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies under BR.resource, the same id that setVariable accepts for this variable.
    notifyPropertyChanged(BR.resource);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock leaves a bit set by a concurrent setViewModel for the next pass.
      this.dirtyFlags = 0;
    }
    // Field variables
    Resource viewModel = this.viewModel;

    // Example: setViewModel alone leaves 0x2, and 0x2 & 0x6 is nonzero, so the states binding and
    // the scroll container are both updated.
    if ((dirtyFlags & 0x6L) != 0) {
      pagerState.setResource(viewModel);
      app.chat.BindingAdapters.setVisibilityForState(this.scrollContainer, ResourceStatus.SUCCESS, viewModel);
    }
    // Runs on every pass, whatever the mask, so the child flushes its pending work after it has
    // received the new resource.
    ViewDataBinding.executeBindingsOn(this.pagerState);
    // getBinding returns null until the stub is inflated, so this branch is skipped before then.
    if (this.statesStub.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.statesStub.getBinding());
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.resource == variableId) {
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
