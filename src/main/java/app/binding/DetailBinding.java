/*
 * Resolves the detail layout's root and thirteen id-tagged views into a fourteen-slot array and
 * hands them to AbstractDetailBinding. The root ConstraintLayout becomes layoutRoot, and the
 * others reach the superclass in its parameter order, which differs from slot order. No variables
 * or expressions exist, so the binding's only state is the dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.IdRes;

public class DetailBinding extends AbstractDetailBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices 1 to 13 for the mapped ids. Slot 0 is reserved for the root, so a new id needs
     * the next free index and a larger slot count in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(IdRes.layoutBody, 1);
        sViewsWithIds.put(IdRes.textName, 2);
        sViewsWithIds.put(IdRes.textEmail, 3);
        sViewsWithIds.put(IdRes.textTime, 4);
        sViewsWithIds.put(IdRes.textNotes, 5);
        sViewsWithIds.put(IdRes.textCity, 6);
        sViewsWithIds.put(IdRes.createdBy, 7);
        sViewsWithIds.put(IdRes.textAddress, 8);
        sViewsWithIds.put(IdRes.textPhone, 9);
        sViewsWithIds.put(IdRes.textHeading, 10);
        sViewsWithIds.put(IdRes.textDate, 11);
        sViewsWithIds.put(IdRes.textFooter, 12);
        sViewsWithIds.put(IdRes.guideline, 13);
    }

    public DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root plus thirteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are tied to ids, not to positions: textHeading is slot 10 and textName is slot 2,
        // for example. Reordering these casts would put the wrong TextView in a field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (zuper.features.shared.common.CreatedByView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        // layoutRoot is slot 0, the same view as root. Its tag is cleared after mapping, before
        // setRootTag links the binding to it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses. Any nonzero value makes hasPendingBindings
                // report true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
    
    // The layout binds no expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered because 0 was passed as the local field count, so there
    // is nothing to react to.
    return false;
  }
}
