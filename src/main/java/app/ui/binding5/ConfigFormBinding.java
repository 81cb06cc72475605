/*
 * Concrete binding for the configuration form layout, built on LayoutBindingBase. The constructor
 * maps sixteen views from the inflated root, with the included layout_states hosted in the frame
 * layout, and hands thirteen of them to the base in its positional order. Rebinding follows a
 * two-bit dirty mask where 4 marks a full invalidation and 2 a new resource. executeBindings
 * snapshots and clears it under the lock, sends the resource to the states binding's setResource
 * and, together with the card view and SUCCESS status, to BindingAdapters.setVisibilityForState,
 * then flushes the include on every pass.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.chat.BindingAdapters;
import app.ids.core.BR;
import app.ids.core.R;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class ConfigFormBinding extends LayoutBindingBase {
  private static final ViewDataBinding.IncludedLayouts viewStates;
  private static final SparseIntArray viewIdMap;

  static {
    // Sixteen slots; slot 1 hosts layout_states, and its binding is stored in slot 3.
    viewStates = new ViewDataBinding.IncludedLayouts(16);
    viewStates.setIncludes(1, new String[] {"layout_states"}, new int[] {3}, new int[] {StatesLayoutIds.layout_states});
    viewIdMap = new SparseIntArray();
    // Slots 4 to 15 are found by view id; the root, frame layout and card in slots 0 to 2 are
    // tagged views.
    viewIdMap.put(R.id.app_bar, 4);
    viewIdMap.put(R.id.toolbar, 5);
    viewIdMap.put(R.id.address_layout, 6);
    viewIdMap.put(R.id.role_dropdown, 7);
    viewIdMap.put(R.id.extra_container, 8);
    viewIdMap.put(R.id.email_layout, 9);
    viewIdMap.put(R.id.email_input, 10);
    viewIdMap.put(R.id.phone_layout, 11);
    viewIdMap.put(R.id.phone_input, 12);
    viewIdMap.put(R.id.name_layout, 13);
    viewIdMap.put(R.id.name_input, 14);
    viewIdMap.put(R.id.submit_button, 15);
  }
  private final ConstraintLayout rootLayout;
  private final MaterialCardView cardView;
  private final FrameLayout frameLayout;

  public ConfigFormBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, viewStates, viewIdMap));
  }
  private ConfigFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: for example, the
    // submit button is slot 15 but the second view argument.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[4]
        , (MaterialButton) bindings[15]
        , (AutoCompleteTextView) bindings[7]
        , (TextInputEditText) bindings[14]
        , (TextInputEditText) bindings[10]
        , (TextInputEditText) bindings[12]
        , (TextInputLayout) bindings[13]
        , (TextInputLayout) bindings[9]
        , (TextInputLayout) bindings[11]
        , (TextInputLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (StatesBinding) bindings[3]
        , (MaterialToolbar) bindings[5]
        );
    // Registers the include so it is tracked as a child of this binding.
    this.setContainedBinding(this.stateLayout);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    // The card is private to this class; executeBindings passes it to the visibility adapter.
    this.cardView = (MaterialCardView) bindings[2];
    this.cardView.setTag(null);
    this.setRootTag(root);
    // Runs last, after every field is assigned, because it reaches stateLayout.
    this.invalidateAll();
  }
  /**
   * Declared after the constructors, but still initialized to -1 before any constructor body runs,
   * so the constructor's invalidateAll sees and replaces it.
   */
  private long pendingFlags = (long) -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set to 4 outright; a pending 2 is covered because executeBindings tests 2 and 4
        // together.
        pendingFlags = (long) 4;
    }
    this.stateLayout.invalidateAll();
    this.requestRebind();
  }
  @Override
  public void setViewModel(Resource viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // ORed to keep a pending full invalidation.
      pendingFlags |= (long) 2;
    }
    this.notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      // A non-Resource argument fails the cast; other ids return false.
      setViewModel((Resource) variable);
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
    long pendingFlags_1 = (long) 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter racing with this pass schedules another.
      pendingFlags_1 = pendingFlags;
      pendingFlags = (long) 0;
    }
    Resource viewModel = this.viewModel;
    // 6 = 2 | 4; e.g. flags of 4 after invalidateAll give 4 & 6 = 4, so both calls run even while
    // viewModel is still null.
    if ((pendingFlags_1 & ((long) 6)) != (long) 0) {
      // Unlike the chips and recycler bindings, this one calls setResource on the states binding.
      this.stateLayout.setResource(viewModel);
      BindingAdapters.setVisibilityForState(this.cardView, ResourceStatus.SUCCESS, viewModel);
    }
    ViewDataBinding.executeBindingsOn(this.stateLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    // Pending work in the include also counts as pending here.
    if (this.stateLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

}
