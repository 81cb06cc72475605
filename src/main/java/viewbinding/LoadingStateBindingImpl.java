/*
 * Implements the loading-state binding, showing or hiding its views according to a ResourceStatus.
 * setState, or setVariable with BR.state, stores the value, sets a dirty bit and schedules a
 * rebind. Later, executeBindings takes and clears the dirty bits under a lock. When they mark a
 * state change or full invalidation, it applies visibilities to its own views and the two included
 * bindings, then executes those too. The dirty bits are the state shared between the setter and
 * the binding pass.
 */
package viewbinding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;
import app.includes.StatesLayoutIds;
import statebindings.EmptyPlaceholderBinding;
import statebindings.LoadingBinding;
import resource.ResourceStatus;

public class LoadingStateBindingImpl extends LoadingStateBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    // mapBindings fills six slots: 3 and 4 with the two layouts included under slot 0, 5 with the
    // view whose id is statusText, and the rest from tagged views.
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    INCLUDES.setIncludes(0, 
      new String[] {"layout_server_error", "layout_offline_error"},
      new int[] {3, 4},
      new int[] {StatesLayoutIds.layoutServerError,
        StatesLayoutIds.layoutOfflineError});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ViewIds.statusText, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the local field count; slot 4 becomes loadingView, slot 3 errorView and slot 5
    // titleText.
    super(bindingComponent, root, 2
      , (com.airbnb.lottie.LottieAnimationView) bindings[1]
      , (LoadingBinding) bindings[4]
      , (EmptyPlaceholderBinding) bindings[3]
      , (android.widget.TextView) bindings[5]
      );
    this.animationView.setTag(null);
    this.setContainedBinding(loadingView);
    this.setContainedBinding(errorView);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.setRootTag(root);
    // invalidate target views.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 marks a full invalidation; executeBindings treats it like a state change because
        // both bits fall under mask 0xc.
        this.dirtyFlags = 0x8L;
    }
    this.errorView.invalidateAll();
    this.loadingView.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either included binding counts, because executeBindings also runs theirs.
    if (this.errorView.hasPendingBindings()) {
        return true;
    }
    if (this.loadingView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  // dirty flag
  private long dirtyFlags = -1L;

  @Override
  public void setState(@Nullable ResourceStatus State) {
    this.mState = State;
    synchronized(this) {
        // 0x4 is the state bit; the view updates wait for the scheduled executeBindings.
        this.dirtyFlags |= 0x4L;
    }
    this.notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together means a setState arriving during this pass sets fresh
    // bits and gets its own pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ResourceStatus state = mState;
    boolean stateIsOfflinerrorinputOfflineError = false;
    boolean stateIsErrorErrorErrorinputError = false;
    boolean stateIsLoadingGoneVISIBLE = false;
    int stateIsLoadingElseIfStateIsOfflineError16L_32LStateIsLoadingVISIBLEViewGONE = 0;

    // A null or any other status makes all three comparisons false, so the animation and
    // mboundView2 become GONE and both included bindings receive false.
    if ((dirtyFlags & 0xcL) != 0) {
            stateIsLoadingGoneVISIBLE = state == ResourceStatus.LOADING;
            stateIsOfflinerrorinputOfflineError = state == ResourceStatus.OFFLINE_ERROR;
            stateIsErrorErrorErrorinputError = state == ResourceStatus.ERROR;
            if(stateIsLoadingGoneVISIBLE) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }

            // Example: LOADING gives VISIBLE for the animation and mboundView2; ERROR gives GONE
            // for both while errorView.setVisible receives true.
            stateIsLoadingElseIfStateIsOfflineError16L_32LStateIsLoadingVISIBLEViewGONE = (stateIsLoadingGoneVISIBLE) ? (View.VISIBLE) : (View.GONE);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.animationView.setVisibility(stateIsLoadingElseIfStateIsOfflineError16L_32LStateIsLoadingVISIBLEViewGONE);
        this.loadingView.setVisible(stateIsOfflinerrorinputOfflineError);
        this.errorView.setVisible(stateIsErrorErrorErrorinputError);
        this.mboundView2.setVisibility(stateIsLoadingElseIfStateIsOfflineError16L_32LStateIsLoadingVISIBLEViewGONE);
    }
    // Runs the included bindings' pending work after their setVisible calls, so their new values
    // are applied in this same pass.
    ViewDataBinding.executeBindingsOn(this.errorView);
    ViewDataBinding.executeBindingsOn(this.loadingView);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.state == variableId) {
      setState((ResourceStatus) variable);
      return true;
    }
    // false tells the caller this binding has no variable with that id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every field means field changes never mark this binding dirty.
    return false;
  }
}
