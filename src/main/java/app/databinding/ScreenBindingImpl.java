/*
 * Wires the form screen's thirty view slots and runs its one binding. Dirty flags record what
 * changed: bit 0x4 when setState stores a new Resource, bit 0x8 when invalidateAll asks for a full
 * pass. executeBindings takes and clears the flags under the lock. If either bit was set, it shows
 * or hides the scroll view for the state and forwards the state to the included states binding,
 * whose own bindings it then runs. Pending work in either binding counts as pending for the
 * screen.
 */
package app.databinding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import app.form.AppIds;
import app.includes.StatesLayoutIds;
import sharedui.StatesBinding;

public class ScreenBindingImpl extends ScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty slots in all; the states layout is included inside slot 0, the root, and lands in
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);

        sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});

        // Slots 3 to 29 come from view ids; slot 1, the scroll view, has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.appBar, 3);
        sViewsWithIds.put(AppIds.toolbar, 4);
        sViewsWithIds.put(AppIds.card, 5);
        sViewsWithIds.put(AppIds.rootLayout, 6);
        sViewsWithIds.put(AppIds.switchView, 7);
        sViewsWithIds.put(AppIds.inputLayout3, 8);
        sViewsWithIds.put(AppIds.input7, 9);
        sViewsWithIds.put(AppIds.group, 10);
        sViewsWithIds.put(AppIds.inputLayout4, 11);
        sViewsWithIds.put(AppIds.input6, 12);
        sViewsWithIds.put(AppIds.inputLayout5, 13);
        sViewsWithIds.put(AppIds.input8, 14);
        sViewsWithIds.put(AppIds.inputLayout1, 15);
        sViewsWithIds.put(AppIds.input2, 16);
        sViewsWithIds.put(AppIds.inputLayout2, 17);
        sViewsWithIds.put(AppIds.input3, 18);
        sViewsWithIds.put(AppIds.inputLayout9, 19);
        sViewsWithIds.put(AppIds.dropdown1, 20);
        sViewsWithIds.put(AppIds.inputLayout8, 21);
        sViewsWithIds.put(AppIds.input5, 22);
        sViewsWithIds.put(AppIds.inputLayout6, 23);
        sViewsWithIds.put(AppIds.input1, 24);
        sViewsWithIds.put(AppIds.inputLayout10, 25);
        sViewsWithIds.put(AppIds.dropdown2, 26);
        sViewsWithIds.put(AppIds.inputLayout7, 27);
        sViewsWithIds.put(AppIds.input4, 28);
        sViewsWithIds.put(AppIds.saveButton, 29);
    }

    private final ConstraintLayout footer;

    /**
     * All bits are set at first, so work is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ScreenBindingImpl(DataBindingComponent bindingComponent,
                             View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30,
                sIncludes, sViewsWithIds));
    }

    private ScreenBindingImpl(DataBindingComponent bindingComponent,
                              View view, Object[] bindings) {
        // One observed local field. Arguments follow the superclass parameters, not slot order:
        // input1 is slot 24 and input2 is slot 16.
        super(bindingComponent, view, 1
                , (AppBarLayout) bindings[3]
                , (MaterialButton) bindings[29]
                , (MaterialCardView) bindings[5]
                , (AutoCompleteTextView) bindings[20]
                , (AutoCompleteTextView) bindings[26]
                , (TextInputEditText) bindings[24]
                , (TextInputEditText) bindings[16]
                , (TextInputEditText) bindings[18]
                , (TextInputEditText) bindings[28]
                , (TextInputEditText) bindings[22]
                , (TextInputEditText) bindings[12]
                , (TextInputEditText) bindings[9]
                , (TextInputEditText) bindings[14]
                , (Group) bindings[10]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[8]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[13]
                , (ConstraintLayout) bindings[6]
                , (ScrollView) bindings[1]
                , (StatesBinding) bindings[2]
                , (TextInputLayout) bindings[23]
                , (TextInputLayout) bindings[27]
                , (TextInputLayout) bindings[21]
                , (TextInputLayout) bindings[19]
                , (TextInputLayout) bindings[25]
                , (SwitchMaterial) bindings[7]
                , (MaterialToolbar) bindings[4]
        );
        this.scrollView.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(statesBinding);

        this.footer = (ConstraintLayout) bindings[0];
        this.footer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x8 replaces any earlier bits. The included binding is invalidated too, so a
            // full pass reaches it.
            dirtyFlags = 0x8L;
        }
        this.statesBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen is also pending when only the included binding has work.
        if (this.statesBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.state is taken; any other id returns false and the value is dropped. A
        // non-Resource value for state throws ClassCastException.
        if (BR.state == variableId) {
                setState((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(Resource state) {
        // The field is written before the flag is raised, so a pass that sees 0x4 reads the new
        // value.
        this.state = state;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setState during this pass raises 0x4 again
        // and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource state = this.state;
        // state changed or full rebind requested
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is 0x4 or 0x8. After invalidateAll the flags are 0x8, and 0x8 & 0xc is 8, so
            // this runs; with flags of 0 it is skipped.
            BindingAdapters.setVisibilityForState(this.scrollView, ResourceStatus.SUCCESS, state);
            this.statesBinding.setState(state);
        }
        // Runs on every pass, even when this binding's flags were clear, so the included layout's
        // own pending work is flushed.
        ViewDataBinding.executeBindingsOn(statesBinding);
    }
}
