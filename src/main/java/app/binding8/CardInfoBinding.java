/*
 * Data binding for a recurring-job card. setItem, or setVariable with the job id, stores a
 * RecurringJob, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the job title
 * and the category name and writes them into the title and category views. invalidateAll sets bit
 * 0x2, and the pass runs when either bit is set, clearing the mask under the lock first. The
 * container, subtitle and info views are held for callers but are not written here.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import app.binding3.TextViewUtil;
import app.jobs2.JobDetailsCategory;
import app.jobs2.RecurringJob;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;

public class CardInfoBinding extends CardBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3, 4 and 5 hold the container, the info label and the subtitle label. The
        // constructor passes slot 5 as subtitleView and slot 4 as infoView.
        sViewsWithIds.put(IdRes.container, 3);
        sViewsWithIds.put(IdRes.infoLabel, 4);
        sViewsWithIds.put(IdRes.subtitleLabel, 5);
    }
    private long dirtyFlags = -1;

    /**
     * Held only in this subclass; the base class has no field for it.
     */
    @androidx.annotation.NonNull
    private final TextView categoryView;
    public CardInfoBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,

            mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2. The pass mask 0x3 still catches it, along with any
                // earlier 0x1.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @SuppressWarnings("unchecked")
    @Override
    public void setItem(@androidx.annotation.Nullable RecurringJob bindTo) {
        this.item = bindTo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // BR_ATTRS is declared below this method, but as a static final field it is initialised
        // when the class loads, so the order does not matter.
        notifyPropertyChanged(BR_ATTRS);
        super.requestRebind();
    }
    private static final int BR_ATTRS = DataBindingIds.job;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemCategoryCategoryName = null;
        JobDetailsCategory itemCategory = null;
        java.lang.String itemJobTitle = null;
        RecurringJob item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                // The two null checks chain: a null job leaves both values null, and a job with a
                // null category leaves only the category name null.
                if (item != null) {
                    // read item.jobTitle
                    itemJobTitle = item.getJobTitle();
                    // read item.jobCategory
                    itemCategory = item.getJobCategory();
                }

                if (itemCategory != null) {
                    // read item.jobCategory.categoryName
                    itemCategoryCategoryName = itemCategory.getCategoryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a job titled "Weekly" with no category writes "Weekly" to the title and
            // null to the category view.
            TextViewUtil.setTextIfChanged(this.categoryView, itemCategoryCategoryName);
            TextViewUtil.setTextIfChanged(this.titleView, itemJobTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @SuppressWarnings("unchecked")
    private CardInfoBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, @androidx.annotation.NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCardView) bindings[0]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.card.setTag(null);
        // Assigned after super because it is not a base-class field, and before invalidateAll
        // because the pass it triggers writes to it.
        this.categoryView = (TextView) bindings[2];
        this.categoryView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the job id is accepted, and the value is cast to RecurringJob, so an object of another
    // type throws ClassCastException. Any other id returns false, telling the caller the variable
    // was not set.
    if (BR_ATTRS == variableId) {
      setItem((RecurringJob) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
