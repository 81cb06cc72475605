/*
 * Builds the attachments card's binding. The static table gives mapBindings a slot for each view
 * id, and the private constructor casts those slots to the views the base class keeps. Every other
 * override reports no work, so a rebind runs an empty executeBindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data binding of item_attachments (the attachments card of the quote and invoice details):
 * slot 0 is the root, slots 1 to 6 the views found by id. It has no variables, so it binds nothing.
 */
public class StatusBindingImpl extends StatusBinding {
  /**
   * Maps each layout id to its slot in the bindings array; slot 0 is kept for the root, which has
   * no entry here.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(app.R.id.attachmentsHeader, 1);
    viewIdMap.put(app.R.id.attachmentsList, 2);
    viewIdMap.put(app.R.id.attachmentRows, 3);
    viewIdMap.put(app.R.id.layoutAddAttachment, 4);
    viewIdMap.put(app.R.id.attachmentsTitle, 5);
    viewIdMap.put(app.R.id.textAddAttachment, 6);
  }

  public StatusBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 7 sizes the array as the root plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2],
        (LinearLayout) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so that a later bind of the same view can find it.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Asks for a rebind only; with no dirty state and an empty executeBindings, that rebind
    // changes nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
