/*
 * Maps the form layout's views into the FormBinding fields by id and implements the binding
 * life-cycle methods, but has no variables or expressions to evaluate. Construction fills a
 * 13-slot array through mapBindings, hands the id-mapped views to the parent constructor, then
 * marks the binding dirty. executeBindings only clears that mark, so a pending pass changes no
 * view.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.IdRes;

public class FormBindingImpl extends FormBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id receives a slot from 1 to 12, and slot 0 is kept for the root layout. The private
    // constructor reads the views back by these same indices, so the table and the constructor
    // must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.helperText, 1);
    sViewsWithIds.put(IdRes.sectionTwo, 2);
    sViewsWithIds.put(IdRes.progressBar, 3);
    sViewsWithIds.put(IdRes.sectionOne, 4);
    sViewsWithIds.put(IdRes.errorText, 5);
    sViewsWithIds.put(IdRes.scrollView, 6);
    sViewsWithIds.put(IdRes.emailLayout, 7);
    sViewsWithIds.put(IdRes.nameInput, 8);
    sViewsWithIds.put(IdRes.nameLayout, 9);
    sViewsWithIds.put(IdRes.nameDropdown, 10);
    sViewsWithIds.put(IdRes.saveButton, 11);
    sViewsWithIds.put(IdRes.submitButton, 12);
  }

  // views
  @NonNull
  private final LinearLayout formLayout;

  public FormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the slot count: the root plus the twelve ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (MaterialButton) bindings[11],
        (AutoCompleteTextView) bindings[10],
        (TextInputEditText) bindings[8],
        (TextInputLayout) bindings[9],
        (TextInputLayout) bindings[7],
        (LinearLayout) bindings[4],
        (LinearLayout) bindings[2],
        (NestedScrollView) bindings[6],
        (ProgressBar) bindings[3],
        (MaterialButton) bindings[12],
        (TextView) bindings[5],
        (TextView) bindings[1]);
    this.formLayout = (LinearLayout) bindings[0];
    // Only the root's tag is cleared, because the twelve other views were located through the id
    // table.
    this.formLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough because nothing else is tracked. hasPendingBindings reports true until
      // executeBindings resets it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id and value without storing anything, so setting a variable here
    // leaves the views unchanged.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flag makes hasPendingBindings return false after the first pass. No view is
      // written.
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
