/*
 * Concrete binding for activity_history that looks up every view once and pushes the two variables
 * into the views on demand. The static tables tell mapBindings where each view goes in a 40-slot
 * array. The constructor casts those slots into the base fields, attaches the included states
 * binding and triggers a first full bind. Setters record a variable and set a bit in mDirtyFlags;
 * executeBindings later takes and clears the bits, refreshes only the views that depend on the
 * changed variables, then runs the included binding.
 */
package app.databinding3;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resource.Resource;
import resource.ResourceStatus;

import app.resources.R;

import sharedui.StatesBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.chat.BindingAdapters;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 40 is the total number of slots. Slots 0 to 8 are views bound directly by the layout,
        // slot 9 is the included states layout, and slots 10 to 39 are the views looked up by id
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        // The included layout_states sits inside the view at slot 1 (the FrameLayout mboundView1),
        // and its binding is stored at slot 9.
        sIncludes.setIncludes(1, 
            new String[] {"layout_states"},
            new int[] {9},
            new int[] {app.states.R.layout.layout_states});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. These slot numbers must
        // agree with the indices the private constructor reads.
        sViewsWithIds.put(R.id.appBar, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.layoutTags, 12);
        sViewsWithIds.put(R.id.tvAmount, 13);
        sViewsWithIds.put(R.id.labelView, 14);
        sViewsWithIds.put(R.id.card, 15);
        sViewsWithIds.put(R.id.noteLayout, 16);
        sViewsWithIds.put(R.id.etMinAmount, 17);
        sViewsWithIds.put(R.id.tagLayout, 18);
        sViewsWithIds.put(R.id.etDateRange, 19);
        sViewsWithIds.put(R.id.etNote, 20);
        sViewsWithIds.put(R.id.dateRangeLayout, 21);
        sViewsWithIds.put(R.id.etStartDate, 22);
        sViewsWithIds.put(R.id.etMaxAmount, 23);
        sViewsWithIds.put(R.id.etTag, 24);
        sViewsWithIds.put(R.id.etCategory, 25);
        sViewsWithIds.put(R.id.etEndDate, 26);
        sViewsWithIds.put(R.id.barrier, 27);
        sViewsWithIds.put(R.id.tvTitle, 28);
        sViewsWithIds.put(R.id.statusView, 29);
        sViewsWithIds.put(R.id.tvMessage, 30);
        sViewsWithIds.put(R.id.tvResultCount, 31);
        sViewsWithIds.put(R.id.tv, 32);
        sViewsWithIds.put(R.id.titleView, 33);
        sViewsWithIds.put(R.id.footerLayout, 34);
        sViewsWithIds.put(R.id.subtitleView, 35);
        sViewsWithIds.put(R.id.textView2, 36);
        sViewsWithIds.put(R.id.tvFilter, 37);
        sViewsWithIds.put(R.id.tvDate, 38);
        sViewsWithIds.put(R.id.btnApply, 39);
    }
    /**
     * The root ConstraintLayout (slot 0) and the FrameLayout holding the include (slot 1) have no
     * public field, so they are kept privately here.
     */
    private final ConstraintLayout mboundView0;
    private final FrameLayout mboundView1;

    public ActivityHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and fills a 40-entry array using sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count passed to ViewDataBinding. Each bindings[i] cast must
        // match the view type at that slot; for example, slot 7 is the end-date TextInputLayout
        // and slot 9 is the StatesBinding of the include. A mismatch throws ClassCastException
        // when the binding is built.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[10]
            , (Barrier) bindings[27]
            , (MaterialButton) bindings[39]
            , (MaterialCardView) bindings[15]
            , (AutoCompleteTextView) bindings[25]
            , (AutoCompleteTextView) bindings[19]
            , (TextInputEditText) bindings[26]
            , (TextInputEditText) bindings[23]
            , (TextInputEditText) bindings[17]
            , (TextInputEditText) bindings[20]
            , (TextInputEditText) bindings[22]
            , (TextInputEditText) bindings[24]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[16]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[18]
            , (TextInputLayout) bindings[5]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (StatesBinding) bindings[9]
            , (LinearLayout) bindings[34]
            , (FlexboxLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[29]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[33]
            , (TextView) bindings[32]
            , (TextInputLayout) bindings[21]
            , (TextView) bindings[13]
            , (TextView) bindings[38]
            , (TextView) bindings[37]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[28]
            , (MaterialToolbar) bindings[11]
            );
        this.endDateLayout.setTag(null);
        this.maxAmountLayout.setTag(null);
        this.minAmountLayout.setTag(null);
        this.startDateLayout.setTag(null);
        this.categoryLayout.setTag(null);
        this.filterLayout.setTag(null);
        this.resultLayout.setTag(null);
        // Registers statesLayout as contained in this binding, so rebind requests from the include
        // are routed through this binding.
        setContainedBinding(this.statesLayout);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass can touch all views
        // safely.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and both checks in executeBindings include it (0xa
                // is 0x2 or 0x8, 0xc is 0x4 or 0x8), so every view update runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated as well, so its own views refresh together with this layout.
        statesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any dirty bit is set here or if the included binding has pending
            // bindings of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // Bit 0x2 marks isLoading as changed. It is OR-ed in so that a pending resource change
            // (0x4) is kept.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the change first; requestRebind then schedules
        // executeBindings instead of updating the views right away.
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x4 marks resource as changed and is OR-ed in so the isLoading bit survives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter called while the views
            // update sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are copied to locals once, after the flags are taken.
        boolean isLoading = mIsLoading;
        Resource resource = mResource;

        // 0xa covers the isLoading bit 0x2 and the full-refresh bit 0x8. For example, after
        // setIsLoading alone the flags are 0x2: 0x2 & 0xa is 0x2, so these six layouts update,
        // while 0x2 & 0xc is 0, so the resource views are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            // Each of the six views gets setVisibleIf with the loading flag; the visibility this
            // produces is decided in BindingAdapters.
            BindingAdapters.setVisibleIf(this.endDateLayout, isLoading);
            BindingAdapters.setVisibleIf(this.maxAmountLayout, isLoading);
            BindingAdapters.setVisibleIf(this.minAmountLayout, isLoading);
            BindingAdapters.setVisibleIf(this.startDateLayout, isLoading);
            BindingAdapters.setVisibleIf(this.categoryLayout, isLoading);
            BindingAdapters.setVisibleIf(this.filterLayout, isLoading);
        }
        // 0xc covers the resource bit 0x4 and the full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            // resultLayout's visibility is computed against ResourceStatus.SUCCESS, and the same
            // Resource is then handed to the included states binding.
            BindingAdapters.setVisibilityForState(this.resultLayout, ResourceStatus.SUCCESS, resource);
            this.statesLayout.setResource(resource);
        }
        // The included binding runs its own pending bindings in the same pass, even when neither
        // variable of this binding changed.
        executeBindingsOn(statesLayout);
    }
    // dirty flags: 0x2L isLoading, 0x4L resource, 0x8L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Lets generic code set variables by BR id, returning true when the id belongs to this layout.
    // A value that is not a Boolean throws ClassCastException on the cast, and a null throws
    // NullPointerException when it is unboxed.
    if (BR.isLoading == variableId) {
      setIsLoading((boolean) variable);
      return true;
    }
    if (BR.resource == variableId) {
      setResource((Resource) variable);
      return true;
    }
    // Unknown ids are ignored and reported by returning false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever requests a rebind of this binding.
    return false;
  }
}
