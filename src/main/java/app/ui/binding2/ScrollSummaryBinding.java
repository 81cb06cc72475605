/*
 * Binds a summary layout with a horizontally scrolling container, showing a check list's question
 * in titleText and a count in countText. Each setter stores its value, marks that value's dirty
 * bit and schedules a rebind. executeBindings reads and clears the bits under a lock and rewrites
 * only the texts whose bit, or the invalidate-all bit, is set. setVariable maps variable IDs to
 * the same setters.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;
import app.jobs2.JobCheckList;
import app.res.BindingIds;
import app.res.ResourceIdsC;

public class ScrollSummaryBinding extends ScrollSummaryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the scroll view and container are found by ID, in slots 3 and 4; slot 0 is the root and
     * slots 1 and 2 are the two text views, five slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIdsC.scrollView, 3);
        sViewsWithIds.put(ResourceIdsC.container, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means title, 0x2 count and 0x4 everything; the starting -1 lasts only until the
     * constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1;

    public ScrollSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScrollSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleText is slot 2 and countText slot 1, and they go to the superclass constructor in
        // that order.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[4],
                (HorizontalScrollView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(JobCheckList title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.title);
        super.requestRebind();
    }

    @Override
    public void setCount(java.lang.Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.count);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        JobCheckList titleRef = this.title;
        java.lang.Integer countRef = this.count;
        java.lang.String titleString = null;
        java.lang.String countString = null;

        // 0x5 covers title and invalidate-all. Example: right after construction the flags are
        // 0x4, so both masks are non-zero and both texts are written, the title as null until
        // setTitle supplies one.
        long titleMask = dirtyFlags & 0x5L;
        if (titleMask != 0) {
            if (titleRef != null) {
                titleString = titleRef.getQuestion();
            }
        }

        long countMask = dirtyFlags & 0x6L;
        if (countMask != 0) {
            // safeUnbox maps null to 0, so countText reads "0" until a count is set.
            countString = java.lang.Integer.toString(ViewDataBinding.safeUnbox(countRef));
        }

        if (titleMask != 0) {
            TextViewUtil.setTextIfChanged(this.titleText, titleString);
        }
        if (countMask != 0) {
            // Writes come only after both values are computed, and only for the texts whose masks
            // were set.
            TextViewUtil.setTextIfChanged(this.countText, countString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingIds.title == variableId) {
      setTitle((JobCheckList) variable);
      return true;
    }
    if (BindingIds.count == variableId) {
      setCount((java.lang.Integer) variable);
      return true;
    }
    // Returns false for any other ID, so the caller can tell that this layout lacks that variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
