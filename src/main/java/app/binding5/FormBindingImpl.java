/*
 * Builds a FormBinding by having mapBindings collect the root and twelve views with IDs into a
 * 13-slot array, then passing each slot to the base constructor in field order. A single dirty bit
 * tracks whether a rebind is pending. executeBindings only clears it, because the layout binds no
 * expressions.
 */
package app.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.ViewIds;

public class FormBindingImpl extends FormBinding {

  /**
   * No included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each ID maps to its slot in the bindings array, and slot 0 is left for the root
    // LinearLayout. The slot numbers only need to match the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.textTwo, 1);
    sViewsWithIds.put(ViewIds.textOne, 2);
    sViewsWithIds.put(ViewIds.formLayoutThird, 3);
    sViewsWithIds.put(ViewIds.formDropdown, 4);
    sViewsWithIds.put(ViewIds.formLayoutFirst, 5);
    sViewsWithIds.put(ViewIds.formInputFirst, 6);
    sViewsWithIds.put(ViewIds.formLayoutFourth, 7);
    sViewsWithIds.put(ViewIds.formInputThird, 8);
    sViewsWithIds.put(ViewIds.formLayoutSecond, 9);
    sViewsWithIds.put(ViewIds.formInputSecond, 10);
    sViewsWithIds.put(ViewIds.formButtonFirst, 11);
    sViewsWithIds.put(ViewIds.formButtonSecond, 12);
  }

  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public FormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameters, not slot numbers. For example,
    // buttonFirst takes slot 11 (formButtonFirst), textFirst slot 2 (ViewIds.textOne) and
    // textSecond slot 1 (ViewIds.textTwo).
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[12]
        , (android.widget.AutoCompleteTextView) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[10]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag on the root layout once it has been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; any nonzero value makes hasPendingBindings return true.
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
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables; the argument is ignored and true is returned for every
    // variableId.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so consuming a rebind means resetting the flag to zero, after which
        // hasPendingBindings returns false.
        this.mDirtyFlags = 0x0;
    }
  }
}
