/*
 * Concrete data binding for the form-with-list layout. The public constructor maps the inflated
 * view tree into a 13-slot array, hands the slots to FormBinding's fields, links the five included
 * bindings and marks everything dirty. Each setter stores a ResourceStatus, sets one dirty bit and
 * requests a rebind. executeBindings() later reads and clears the dirty bits under a lock,
 * recomputes only the values whose inputs changed, and then runs the pending bindings of every
 * included layout. hasPendingBindings() and invalidateAll() cover this binding and all five
 * includes.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.includes.StatesLayoutIds;
import app.res.BindingIds;
import app.res.ResourceIdsC;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resource.ResourceStatus;

import statelayouts.EmptyPlaceholderBinding;
import statelayouts.LoadingBinding;
import statelayouts.OfflineErrorBinding;
import statelayouts.OfflineErrorBinding2;

public class FormWithListBinding extends FormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Describes the included layouts for mapBindings: the root (slot 0) includes four state
        // layouts at slots 4 to 7, and the ConstraintLayout at slot 1 includes one more at slot 3;
        // 13 is the total number of slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0
            , new String[] {"layout_offline_error", "layout_server_error", "layout_loading", "layout_empty_placeholder"}
            , new int[] {4, 5, 6, 7}
            , new int[] {StatesLayoutIds.layout_offline_error, StatesLayoutIds.layout_server_error, StatesLayoutIds.layout_loading, StatesLayoutIds.layout_empty_placeholder});
        sIncludes.setIncludes(
            1
            , new String[] {"layout_empty_placeholder"}
            , new int[] {3}
            , new int[] {StatesLayoutIds.layout_empty_placeholder});
        // Views found by id rather than by binding tag, each with the slot it fills: formContainer
        // 8, emailLayout 9, emailInput 10, nameLayout 11, nameInput 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsC.formContainer, 8);
        sViewsWithIds.put(ResourceIdsC.emailLayout, 9);
        sViewsWithIds.put(ResourceIdsC.emailInput, 10);
        sViewsWithIds.put(ResourceIdsC.nameLayout, 11);
        sViewsWithIds.put(ResourceIdsC.nameInput, 12);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    /**
     * Starts with every bit set, so the binding counts as pending from creation; the constructor's
     * invalidateAll() then narrows it to the all-bindings bit 0x80.
     */
    private long mDirtyFlags = -1L;

    public FormWithListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FormWithListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed on is this binding's local field count. The casts fix which slot lands in
        // which FormBinding field; for example, slot 12 becomes nameInput and slot 2 becomes
        // formList.
        super(bindingComponent, root, 5
            , (TextInputEditText) bindings[12]
            , (TextInputEditText) bindings[10]
            , (OfflineErrorBinding) bindings[7]
            , (OfflineErrorBinding2) bindings[6]
            , (OfflineErrorBinding) bindings[3]
            , (LoadingBinding) bindings[4]
            , (EmptyPlaceholderBinding) bindings[5]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[2]
            , (TextInputLayout) bindings[11]
            , (TextInputLayout) bindings[9]
            );
        // Each included binding is registered with this one as its container before any rebinding
        // runs.
        setContainedBinding(this.phoneInput);
        setContainedBinding(this.addressInput);
        setContainedBinding(this.cityInput);
        setContainedBinding(this.zipInput);
        setContainedBinding(this.countryInput);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.formList.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings() to compute every value, even if no setter has been
        // called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing them: 0x80 alone falls inside both masks
            // checked in executeBindings (0xa0 and 0xc0).
            mDirtyFlags = 0x80L;
        }
        cityInput.invalidateAll();
        zipInput.invalidateAll();
        countryInput.invalidateAll();
        addressInput.invalidateAll();
        phoneInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked under the same lock the setters use; then the includes
            // are asked one by one, and the first that has pending work answers true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cityInput.hasPendingBindings()) {
            return true;
        }
        if (zipInput.hasPendingBindings()) {
            return true;
        }
        if (countryInput.hasPendingBindings()) {
            return true;
        }
        if (addressInput.hasPendingBindings()) {
            return true;
        }
        if (phoneInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ResourceStatus primaryState;
        ResourceStatus sTATE;
        boolean sTATESUCCESSSTATE2048SUCCESS;
        boolean sTATEEMPTYSTATE;
        int iterable_callSTATESUCCESSSTATESUCCESSRecyclerViewGONEViewVISIBLE;
        boolean sTATELOADINGSTATE;
        boolean sTATEEMPTYSTATE64;
        boolean sTATEERRORSTATE;
        boolean sTATEOFFLINE_ERRORSTATE;
        boolean sTATESUCCESSSTATE512SUCCESS;
        int iterable_callSTATESUCCESSSTATESUCCESSLinearGONEViewGONE;
        synchronized (this) {
            // Flags are copied and reset in one locked step, so a setter that runs during the rest
            // of this method sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        primaryState = this.primaryState;
        sTATE = this.secondaryState;
        sTATESUCCESSSTATE2048SUCCESS = false;
        sTATEEMPTYSTATE = false;
        iterable_callSTATESUCCESSSTATESUCCESSRecyclerViewGONEViewVISIBLE = 0;
        sTATELOADINGSTATE = false;
        sTATEEMPTYSTATE64 = false;
        sTATEERRORSTATE = false;
        sTATEOFFLINE_ERRORSTATE = false;
        sTATESUCCESSSTATE512SUCCESS = false;
        iterable_callSTATESUCCESSSTATESUCCESSLinearGONEViewGONE = 0;

        // 0xa0 means primaryState changed or a full refresh is due. Example:
        // setPrimaryState(SUCCESS) sets 0x20, so this branch runs, formList becomes VISIBLE and
        // cityInput.setVisible gets false; any other value, including null, gives GONE.
        if ((dirtyFlags & 0xa0L) != 0) {
                sTATESUCCESSSTATE2048SUCCESS = (primaryState) == (ResourceStatus.SUCCESS);
                sTATEEMPTYSTATE64 = (primaryState) == (ResourceStatus.EMPTY);
        if((dirtyFlags & 0xa0L) != 0) {
            if(sTATESUCCESSSTATE2048SUCCESS) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
            iterable_callSTATESUCCESSSTATESUCCESSRecyclerViewGONEViewVISIBLE = ((sTATESUCCESSSTATE2048SUCCESS)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // 0xc0 means secondaryState changed or a full refresh is due. Each comparison is by
        // identity against one enum constant, so at most one of the five flags is true, and null
        // makes all of them false.
        if ((dirtyFlags & 0xc0L) != 0) {
                sTATELOADINGSTATE = (sTATE) == (ResourceStatus.LOADING);
                sTATEEMPTYSTATE = (sTATE) == (ResourceStatus.EMPTY);
                sTATEERRORSTATE = (sTATE) == (ResourceStatus.ERROR);
                sTATEOFFLINE_ERRORSTATE = (sTATE) == (ResourceStatus.OFFLINE_ERROR);
                sTATESUCCESSSTATE512SUCCESS = (sTATE) == (ResourceStatus.SUCCESS);
        if((dirtyFlags & 0xc0L) != 0) {
            if(sTATESUCCESSSTATE512SUCCESS) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            iterable_callSTATESUCCESSSTATESUCCESSLinearGONEViewGONE = ((sTATESUCCESSSTATE512SUCCESS)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Example: secondaryState LOADING gives setVisible(true) on addressInput only and sets
        // mboundView1 to GONE; SUCCESS gives false to all four includes and shows mboundView1.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.phoneInput.setVisible(sTATEEMPTYSTATE);
            this.addressInput.setVisible(sTATELOADINGSTATE);
            this.zipInput.setVisible(sTATEOFFLINE_ERRORSTATE);
            this.countryInput.setVisible(sTATEERRORSTATE);
            this.mboundView1.setVisibility(iterable_callSTATESUCCESSSTATESUCCESSLinearGONEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.cityInput.setVisible(sTATEEMPTYSTATE64);
            this.formList.setVisibility(iterable_callSTATESUCCESSSTATESUCCESSRecyclerViewGONEViewVISIBLE);
        }
            // These run on every pass regardless of the dirty bits, so pending work inside the
            // includes is flushed whenever this binding executes.
            ViewDataBinding.executeBindingsOn(this.cityInput);
            ViewDataBinding.executeBindingsOn(this.zipInput);
            ViewDataBinding.executeBindingsOn(this.countryInput);
            ViewDataBinding.executeBindingsOn(this.addressInput);
            ViewDataBinding.executeBindingsOn(this.phoneInput);
    }
    @Override
    public void setSecondaryState(@Nullable ResourceStatus State) {
        this.secondaryState = State;
        synchronized(this) {
            // OR-ing keeps bits set by earlier calls that have not been bound yet.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.state);
        super.requestRebind();
    }
    @Override
    public void setPrimaryState(@Nullable ResourceStatus PrimaryState) {
        this.primaryState = PrimaryState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.primaryState);
        super.requestRebind();
    }
    /* flag mapping
        flag 5 (0x20L): primaryState
        flag 6 (0x40L): secondaryState
        flag 7 (0x80L): all bindings
        flag 8 (0x100L): secondaryState != SUCCESS
        flag 9 (0x200L): secondaryState == SUCCESS
        flag 10 (0x400L): primaryState != SUCCESS
        flag 11 (0x800L): primaryState == SUCCESS
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Maps the two variable ids onto the typed setters. A value of another type fails the cast
    // with ClassCastException, and an unknown id returns false without storing anything.
    if (BindingIds.state == variableId) {
      setSecondaryState((ResourceStatus) variable);
      return true;
    }
    if (BindingIds.primaryState == variableId) {
      setPrimaryState((ResourceStatus) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change does not request a rebind here.
    return false;
  }
}
