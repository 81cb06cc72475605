/*
 * Binds a summary row that shows a check list's question and a count, keeping both text views in
 * step with the title and count variables. Each setter stores its value, sets that value's dirty
 * bit and schedules a rebind. executeBindings later reads and clears the bits under a lock and
 * updates only the text views whose bit, or the invalidate-all bit, is set. setVariable routes
 * generic variable IDs to the same setters.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.binding3.TextViewUtil;
import app.jobs2.JobCheckList;
import app.res.BindingIds;
import app.res.ResourceIdsC;

public class ButtonSummaryBinding extends ButtonSummaryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view IDs to binding-array slots for views that have an ID but no expression. Slots 0 to
     * 2 are absent, so mapBindings fills them from the layout's tagged views instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIdsC.rightContainer, 3);
        sViewsWithIds.put(ResourceIdsC.leftContainer, 4);
        sViewsWithIds.put(ResourceIdsC.actionButton, 5);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 marks title, 0x2 count and 0x4 everything. The starting value -1, with every bit
     * set, lasts only until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ButtonSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ButtonSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[5],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags the layout put on the root and the two text views to mark them for
        // binding, now that the references are held.
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: pending title or count bits are dropped, because 0x4 already
            // makes executeBindings refresh both texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(JobCheckList title) {
        this.title = title;
        synchronized (this) {
            // Synchronized with the read-and-reset in executeBindings, so a bit set from another
            // thread is not lost between them.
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
        Integer countRef = this.count;
        String titleString = null;
        String countString = null;

        // 0x5 means title or invalidate-all. Example: after only setCount the flags are 0x2, so
        // 0x2 & 0x5 = 0 leaves labelText alone, while 0x2 & 0x6 = 0x2 refreshes valueText.
        long titleMask = dirtyFlags & 0x5L;
        if (titleMask != 0) {
            if (titleRef != null) {
                titleString = titleRef.getQuestion();
            }
        }

        long countMask = dirtyFlags & 0x6L;
        if (countMask != 0) {
            // safeUnbox turns a null count into 0, so a null count shows "0" instead of failing.
            countString = Integer.toString(ViewDataBinding.safeUnbox(countRef));
        }

        if (titleMask != 0) {
            TextViewUtil.setTextIfChanged(this.labelText, titleString);
        }
        if (countMask != 0) {
            TextViewUtil.setTextIfChanged(this.valueText, countString);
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
    // Unknown IDs return false, so the caller knows this layout has no such variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
