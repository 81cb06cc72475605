/*
 * Fills EditFormBinding's fields from a 13-slot array that mapBindings builds from view IDs, with
 * no includes and no variables. Because nothing is bound, the dirty flag only tracks whether a
 * pass is still due. invalidateAll sets bit 0x1, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class EditFormBindingImpl extends EditFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set, so the binding reports pending work until the constructor's
     * invalidateAll and the first executeBindings run.
     */
    private long mDirtyFlags = -1L;

    static {
        // Null because the layout contains no includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 are views found by ID and slot 0 is the root; each slot here must equal
        // the index cast in the private constructor.
        sViewsWithIds.put(ResourceIds.secondHint, 1);
        sViewsWithIds.put(ResourceIds.firstHint, 2);
        sViewsWithIds.put(ResourceIds.secondLayout, 3);
        sViewsWithIds.put(ResourceIds.dropdownField, 4);
        sViewsWithIds.put(ResourceIds.thirdLayout, 5);
        sViewsWithIds.put(ResourceIds.secondInput, 6);
        sViewsWithIds.put(ResourceIds.firstLayout, 7);
        sViewsWithIds.put(ResourceIds.firstInput, 8);
        sViewsWithIds.put(ResourceIds.fourthLayout, 9);
        sViewsWithIds.put(ResourceIds.thirdInput, 10);
        sViewsWithIds.put(ResourceIds.saveButton, 11);
        sViewsWithIds.put(ResourceIds.cancelButton, 12);
    }

    public EditFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[11]
                , (com.google.android.material.button.MaterialButton) bindings[12]
                , (android.widget.AutoCompleteTextView) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        // The root LinearLayout is not passed to the superclass, so this class keeps it and clears
        // its mapping tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass, after which hasPendingBindings turns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass only clears the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

  /**
   * Returns false for every variable ID, since this binding declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * Never reports a change; the constructor passed a local field count of 0.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
