/*
 * Concrete binding for the form dialog layout. All five child views are found by id into slots 1
 * to 5 and the root LinearLayout takes slot 0, giving an array of 6. The layout has no
 * expressions, so the dirty flag only tracks whether a pass is due: invalidateAll sets 0x1 and
 * executeBindings clears it.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdsC;

public class FormRowBinding extends FormDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray SPARSE_VIEWS = new android.util.SparseIntArray();
    static {
        SPARSE_VIEWS.put(ResourceIdsC.formInputLayout, 1);
        SPARSE_VIEWS.put(ResourceIdsC.formEditText, 2);
        SPARSE_VIEWS.put(ResourceIdsC.checkBox, 3);
        SPARSE_VIEWS.put(ResourceIdsC.submitButton, 4);
        SPARSE_VIEWS.put(ResourceIdsC.cancelButton, 5);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FormRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_VIEWS));
    }
    private FormRowBinding(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        // Slots map to parent fields by id: slot 4, submitButton, becomes positiveButton; slot 5,
        // cancelButton, becomes negativeButton; slot 2 becomes editText; and slot 1 becomes
        // inputLayout.
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[4], (com.google.android.material.button.MaterialButton) bindings[5], (com.google.android.material.checkbox.MaterialCheckBox) bindings[3], (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flag that hasPendingBindings reads.
        synchronized(this) {
                    mDirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
