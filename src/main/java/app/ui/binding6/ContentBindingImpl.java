/*
 * Binds a JobContract presenter to the title text view. setPresenter stores the presenter, sets
 * dirty bit 0x1 and requests a rebind. executeBindings hands the title view and presenter to
 * StatusTextBinder.bindStatus whenever bit 0x1 or the invalidate-all bit 0x2 is set. The body and
 * subtitle views are only looked up by ID and exposed; they are never bound.
 */
package app.ui.binding6;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobContract;
import res.ViewIds;

public class ContentBindingImpl extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts includedBindings = null;
    private static final SparseIntArray viewIdMap;
    static {
        // Slots 2 and 3 come from view IDs. Slots 0 and 1 are the tagged root and title view,
        // whose tags the constructor clears.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.bodyView, 2);
        viewIdMap.put(ViewIds.subtitleView, 3);
    }
    private final ConstraintLayout mboundView0;
    private long dirtyFlagsCache = -1L;

    public ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedBindings, viewIdMap));
    }

    private ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x3 mask in executeBindings still matches. A full
                // invalidate therefore calls bindStatus with the current presenter, which is null
                // if none was set.
                dirtyFlagsCache = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlagsCache != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(JobContract Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlagsCache |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock keeps bits set by a concurrent setPresenter
            // from being wiped after they are read.
            dirtyFlags = dirtyFlagsCache;
            dirtyFlagsCache = 0;
        }
        app.jobs2.JobContract presenter = this.presenter;

        if ((dirtyFlags & 0x3L) != 0) {
            app.order.media.StatusTextBinder.bindStatus(this.titleView, presenter);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.presenter == variableId) {
      setPresenter((JobContract) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields whose changes would need a
    // rebind.
    return false;
  }
}
