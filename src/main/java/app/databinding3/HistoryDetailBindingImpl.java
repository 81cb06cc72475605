/*
 * Concrete binding for the history detail card that fills two of its text views from an
 * InvoiceJob. The constructor maps eight view slots, casts them into the base fields and schedules
 * a full bind. setItem records the item and sets a dirty bit, and executeBindings later reads the
 * amount and customer name and writes them to amountView and customerNameView. The other text
 * views are only looked up and are never written here.
 */
package app.databinding3;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;

import app.resources.R;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import invoice.InvoiceJob;

import app.binding3.TextViewBindingAdapter;

public class HistoryDetailBindingImpl extends HistoryDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are id lookups, while slots 0 to 2 (the card root, amountView and
        // customerNameView) are read by the constructor directly.
        sViewsWithIds.put(R.id.item_title, 3);
        sViewsWithIds.put(R.id.labels_layout, 4);
        sViewsWithIds.put(R.id.item_status, 5);
        sViewsWithIds.put(R.id.item_subtitle, 6);
        sViewsWithIds.put(R.id.item_label, 7);
    }

    public HistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, hence 0.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[0]
            , (FlexboxLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        this.card.setTag(null);
        this.amountView.setTag(null);
        this.customerNameView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it makes the 0x3 check in executeBindings pass even
                // before any item is set.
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

    @Override
    public void setItem(InvoiceJob Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 marks the item as changed and is OR-ed in so a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String invoiceTotalAmount = null;
        String customerDisplayName = null;
        InvoiceJob item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item both strings stay null, and both views are still updated with
                // null.
                if (item != null) {
                    // read item.invoiceTotalAmount
                    invoiceTotalAmount = item.getInvoiceTotalAmount();
                    // read item.customerDisplayName
                    customerDisplayName = item.getCustomerDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The amount goes through TextViewBindingAdapter.setText and the name through
            // TextViewUtil.bindText, so any formatting or null handling lives in those helpers.
            TextViewBindingAdapter.setText(this.amountView, invoiceTotalAmount);
            TextViewUtil.bindText(this.customerNameView, customerDisplayName);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value that is not an InvoiceJob throws ClassCastException on the cast, while null is
    // passed on as a null item.
    if (BR.item == variableId) {
      setItem((InvoiceJob) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
