/*
 * Concrete data binding for a summary header layout with a button bar and three text views. The
 * constructor maps the views into slots and hands them to SummaryBinding2. The layout declares no
 * variables or observed fields, so its dirty-flag cycle only marks and clears: invalidateAll sets
 * a flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is set.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

public class HeaderBinding extends SummaryBinding2 {

    /**
     * Passed as null to mapBindings, so no included layouts are mapped for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts unusedHolder = null;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // Maps each view id to its slot in the five-entry array from mapBindings. Slot 0 is not
        // listed here and is read as the root layout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.buttonBar, 1);
        viewIdMap.put(ViewIds.summaryValue, 2);
        viewIdMap.put(ViewIds.summarySubtitle, 3);
        viewIdMap.put(ViewIds.summaryTitle, 4);
    }

    public HeaderBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, unusedHolder, viewIdMap));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slot 1 is wrapped with ButtonBarBinding2.bind only when present; otherwise buttonBar is
        // null. Slots 4, 3 and 2 become titleText, subtitleText and valueText, in that order. The
        // 0 means no observable local fields are tracked.
        super(bindingComponent, rootView, 0, bindings[1] != null ? ButtonBarBinding2.bind((View) bindings[1]) : null, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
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
