/*
 * Concrete binding for the form dialog layout that locates every named view in the inflated tree
 * and hands it to the abstract parent. Construction maps the tree into a 20-slot array: slot 0 is
 * the root LinearLayout and slots 1 to 19 are the views listed in the static id table. The layout
 * binds no expressions, so the dirty flag only tracks whether a rebind is still queued.
 * executeBindings has nothing to push to views and simply clears that flag.
 */
package app.databinding5;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.ViewIds;

public class FormDialogBindingImpl extends FormDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array that mapBindings fills. Every
    // constructor cast below reads these slot numbers, so a slot changed here must change there
    // too. Slot 0 is absent because mapBindings places the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.form_error_text, 1);
    sViewsWithIds.put(ViewIds.notes_container, 2);
    sViewsWithIds.put(ViewIds.progress_bar, 3);
    sViewsWithIds.put(ViewIds.status_container, 4);
    sViewsWithIds.put(ViewIds.form_title_text, 5);
    sViewsWithIds.put(ViewIds.scroll_view, 6);
    sViewsWithIds.put(ViewIds.notes_layout, 7);
    sViewsWithIds.put(ViewIds.description_input, 8);
    sViewsWithIds.put(ViewIds.name_layout, 9);
    sViewsWithIds.put(ViewIds.type_dropdown, 10);
    sViewsWithIds.put(ViewIds.type_container, 11);
    sViewsWithIds.put(ViewIds.tag_layout, 12);
    sViewsWithIds.put(ViewIds.name_input, 13);
    sViewsWithIds.put(ViewIds.link_layout, 14);
    sViewsWithIds.put(ViewIds.notes_input, 15);
    sViewsWithIds.put(ViewIds.description_layout, 16);
    sViewsWithIds.put(ViewIds.status_dropdown, 17);
    sViewsWithIds.put(ViewIds.form_save_button, 18);
    sViewsWithIds.put(ViewIds.form_cancel_button, 19);
  }

  private final LinearLayout rootLayout;

  // 0x1: full rebind
  private long mDirtyFlags = -1L;

  /**
   * Walks the root's view tree once and collects the 20 slots. No layouts are included, so
   * sIncludes stays null.
   */
  public FormDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FormDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts each slot to the type the parent constructor expects, for example slot 18 as the save
    // button and slot 19 as the cancel button. The field count is 0 because the layout observes no
    // fields.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[18]
        , (AutoCompleteTextView) bindings[10]
        , (AutoCompleteTextView) bindings[17]
        , (TextInputEditText) bindings[13]
        , (TextInputEditText) bindings[8]
        , (TextInputEditText) bindings[15]
        , (TextInputLayout) bindings[9]
        , (TextInputLayout) bindings[16]
        , (TextInputLayout) bindings[7]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[2]
        , (NestedScrollView) bindings[6]
        , (ProgressBar) bindings[3]
        , (MaterialButton) bindings[19]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextInputLayout) bindings[12]
        , (TextInputLayout) bindings[14]
        );
    // Clears the root's tag so it no longer carries a layout marker, then tags the root with this
    // binding so the binding can be found again from the view.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // Sets the dirty flag to 0x1 and queues a rebind. The field already starts at -1, so bindings
    // are pending from construction either way.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work until executeBindings resets the flag to 0. The flag is read under
        // the same lock every writer holds.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change is never accepted and no rebind is
    // triggered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the dirty flag, since the layout has no expressions to evaluate. This ends
        // the state that hasPendingBindings reports.
        mDirtyFlags = 0;
    }
  }
}
