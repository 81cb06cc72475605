/*
 * Concrete binding behind FragmentBinding. mapBindings fills fifteen slots, including four layouts
 * included under the root and one inside slot 1, and a dirty-flag word tracks which status field
 * changed. Each setter sets one bit and requests a rebind. executeBindings reads and clears the
 * bits, compares each status with ResourceStatus constants, and shows or hides the state views,
 * the slot 1 container and the recycler view to match. It then flushes all five included bindings.
 */
package app.ui.binding6;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import resource.ResourceStatus;
import res.ViewIds;

public class FragmentBindingImpl extends FragmentBinding {

    private static final ViewDataBinding.IncludedLayouts stateIncludes;
    private static final SparseIntArray viewIdMap;
    private final FrameLayout mboundView0;
    private final ConstraintLayout mboundView1;
    private long dirtyFlags = -1L;
    static {
        // There are fifteen slots in total. Slots 0 and 1 are tagged containers, 2 is the recycler
        // view, 3 to 7 hold included bindings, and 8 to 14 hold the views found by ID.
        stateIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Four state layouts included directly under the root land in slots 4 to 7, in the listed
        // order.
        stateIncludes.setIncludes(0, new String[]{"layout_offline_error","layout_server_error","layout_loading","layout_empty_placeholder",}
            , new int[]{4,5,6,7}
            , new int[]{StatesLayoutIds.layout_offline_error,
                StatesLayoutIds.layout_server_error,
                StatesLayoutIds.layout_loading,
                StatesLayoutIds.layout_empty_placeholder});
        // One empty placeholder layout included inside the slot 1 container lands in slot 3.
        stateIncludes.setIncludes(1, new String[]{"layout_empty_placeholder",}
            , new int[]{3}
            , new int[]{StatesLayoutIds.layout_empty_placeholder});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.appBar, 8);
        viewIdMap.put(ViewIds.toolbar, 9);
        viewIdMap.put(ViewIds.inputContainer, 10);
        viewIdMap.put(ViewIds.inputLayoutTwo, 11);
        viewIdMap.put(ViewIds.secondInput, 12);
        viewIdMap.put(ViewIds.inputLayoutOne, 13);
        viewIdMap.put(ViewIds.firstInput, 14);
    }

    public FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, stateIncludes, viewIdMap));
    }

    private FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 5 and onFieldChange returns false for every change, so only the
        // setters and invalidateAll mark this binding dirty.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (states.OfflineErrorBinding) bindings[7]
            , (states.OfflineErrorBinding2) bindings[6]
            , (states.OfflineErrorBinding) bindings[3]
            , (states.LoadingBinding) bindings[4]
            , (states.EmptyPlaceholderBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        // Each included binding is registered as a child. invalidateAll, hasPendingBindings and
        // executeBindings below visit the same five bindings in the same order.
        setContainedBinding(this.stateViewC);
        setContainedBinding(this.stateViewD);
        setContainedBinding(this.stateViewE);
        setContainedBinding(this.stateViewB);
        setContainedBinding(this.stateViewA);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 matches both masks tested in executeBindings, 0xa0 and 0xc0, so a full
                // invalidate recomputes every visibility from the current fields.
                dirtyFlags = 0x80L;
        }
        this.stateViewC.invalidateAll();
        this.stateViewD.invalidateAll();
        this.stateViewE.invalidateAll();
        this.stateViewB.invalidateAll();
        this.stateViewA.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or any of the five included bindings
     * does. It checks them in registration order and stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (stateViewC.hasPendingBindings()) {
            return true;
        }
        if (stateViewD.hasPendingBindings()) {
            return true;
        }
        if (stateViewE.hasPendingBindings()) {
            return true;
        }
        if (stateViewB.hasPendingBindings()) {
            return true;
        }
        if (stateViewA.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setStateOne(ResourceStatus StateOne) {
        this.stateTwo = StateOne;
        synchronized(this) {
            // Bit 0x40 is the one the 0xc0 block tests, so this setter drives the five visibility
            // updates in that block.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.stateOne);
        super.requestRebind();
    }

    @Override
    public void setStateTwo(ResourceStatus StateTwo) {
        this.stateOne = StateTwo;
        synchronized(this) {
            // Bit 0x20 falls under the 0xa0 mask, so this setter drives the stateViewC and
            // recycler view updates.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.stateTwo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter racing with this pass sets fresh
            // bits and schedules another pass instead of being cleared unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x20: field stateOne changed, 0x40: field stateTwo changed, 0x80: everything invalidated
        resource.ResourceStatus stateOne = this.stateOne;
        resource.ResourceStatus stateTwo = this.stateTwo;
        // Each flag and visibility is read only under the same mask test that assigns it, so these
        // defaults never reach a view.
        boolean stateOneSUCCESS = false;
        boolean stateOneEMPTY = false;
        int stateOneSUCCESSViewVISIBLEViewGONE = 0;
        boolean stateTwoLOADING = false;
        boolean stateTwoEMPTY = false;
        boolean stateTwoERROR = false;
        boolean stateTwoOFFLINEERROR = false;
        boolean stateTwoSUCCESS = false;
        int stateTwoSUCCESSViewVISIBLEViewGONE = 0;

        // The comparison is by identity with enum constants, so a null stateOne matches nothing.
        // In that case stateViewC is hidden and the recycler view becomes GONE.
        if ((dirtyFlags & 0xa0L) != 0) {
            // read stateOne == SUCCESS
            stateOneSUCCESS = (stateOne) == (resource.ResourceStatus.SUCCESS);
            // read stateOne == EMPTY
            stateOneEMPTY = (stateOne) == (resource.ResourceStatus.EMPTY);
            if((dirtyFlags & 0xa0L) != 0) {
                if(stateOneSUCCESS) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                stateOneSUCCESSViewVISIBLEViewGONE = ((stateOneSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // At most one of the five comparisons is true. For example, LOADING sets only
        // stateTwoLOADING, so below only stateViewB is visible and the slot 1 container is GONE. A
        // null status, or one matching none of the five, hides all five targets.
        if ((dirtyFlags & 0xc0L) != 0) {
            // read stateTwo == LOADING
            stateTwoLOADING = (stateTwo) == (resource.ResourceStatus.LOADING);
            // read stateTwo == EMPTY
            stateTwoEMPTY = (stateTwo) == (resource.ResourceStatus.EMPTY);
            // read stateTwo == ERROR
            stateTwoERROR = (stateTwo) == (resource.ResourceStatus.ERROR);
            // read stateTwo == OFFLINE_ERROR
            stateTwoOFFLINEERROR = (stateTwo) == (resource.ResourceStatus.OFFLINE_ERROR);
            // read stateTwo == SUCCESS
            stateTwoSUCCESS = (stateTwo) == (resource.ResourceStatus.SUCCESS);
            if((dirtyFlags & 0xc0L) != 0) {
                if(stateTwoSUCCESS) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                stateTwoSUCCESSViewVISIBLEViewGONE = ((stateTwoSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // State views take a boolean through setVisible on the included binding, while plain views
        // take a View visibility int.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.stateViewA.setVisible(stateTwoEMPTY);
            this.stateViewB.setVisible(stateTwoLOADING);
            this.stateViewD.setVisible(stateTwoOFFLINEERROR);
            this.stateViewE.setVisible(stateTwoERROR);
            this.mboundView1.setVisibility(stateTwoSUCCESSViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.stateViewC.setVisible(stateOneEMPTY);
            this.recyclerView.setVisibility(stateOneSUCCESSViewVISIBLEViewGONE);
        }
        // The included bindings are flushed after their setVisible calls above, so the values set
        // there are applied in this pass rather than a later one.
        executeBindingsOn(stateViewC);
        executeBindingsOn(stateViewD);
        executeBindingsOn(stateViewE);
        executeBindingsOn(stateViewB);
        executeBindingsOn(stateViewA);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Routes a variable set by ID to its setter and returns true. An unknown ID returns false and
    // changes nothing.
    if (BR.stateOne == variableId) {
      setStateOne((ResourceStatus) variable);
      return true;
    }
    if (BR.stateTwo == variableId) {
      setStateTwo((ResourceStatus) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
