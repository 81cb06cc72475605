/*
 * Shows the full name of a bound InvoiceDetail's creator in titleText, using one variable bit and
 * one full-invalidation bit. setInvoice stores the object and requests a rebind, and
 * executeBindings clears the bits and writes the name when either bit is set. No other view is
 * driven by data.
 */
package app.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;
import feature.BR;
import feature.R;
import app.master.CreatedBy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import invoice.InvoiceDetail;

import zuper.features.estimate_invoice_common.util.InvoiceStatusView;

public class InvoiceStatusBindingImpl extends InvoiceStatusBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        // No included layouts; the ids map to slots 2 to 10, while slot 0 (the root) and slot 1
        // (the title text) are not in this map.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.invoiceDivider, 2);
        viewIdMap.put(R.id.invoiceStatus, 3);
        viewIdMap.put(R.id.invoiceCard, 4);
        viewIdMap.put(R.id.invoiceAmount, 5);
        viewIdMap.put(R.id.invoiceDue, 6);
        viewIdMap.put(R.id.invoiceBalance, 7);
        viewIdMap.put(R.id.invoicePayButton, 8);
        viewIdMap.put(R.id.invoiceShareButton, 9);
        viewIdMap.put(R.id.invoiceSendButton, 10);
    }
    private final ConstraintLayout rootLayout;

    public InvoiceStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots cover indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private InvoiceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 0 local observable slots, consistent with onFieldChange never asking for a
        // rebind.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[9]
            , (MaterialCardView) bindings[4]
            , (InvoiceStatusView) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // titleText is the only data-driven view, so its tag is cleared along with the root's.
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; the 0x3 mask in executeBindings covers it
                // together with the invoice bit 0x1.
                this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.invoice == variableId) {
            setInvoice((InvoiceDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setInvoice(InvoiceDetail Invoice) {
        this.mInvoice = Invoice;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.invoice);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvoiceDetail invoice = mInvoice;
        CreatedBy invoiceCreatedBy = null;
        String invoiceCreatedByFullName = null;

        // A null invoice or a null createdBy leaves the name null, and that null is what gets
        // passed to setTextIfChanged for titleText.
        if ((dirtyFlags & 0x3L) != 0) {
                if (invoice != null) {
                    // read invoice.createdBy
                    invoiceCreatedBy = invoice.getCreatedBy();
                }
                if (invoiceCreatedBy != null) {
                    // read invoice.createdBy.fullName
                    invoiceCreatedByFullName = invoiceCreatedBy.getFullName();
                }
        }
        // Same mask as the read above, so the text is written only when the name was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewUtil.setTextIfChanged(this.titleText, invoiceCreatedByFullName);
        }
    }
    /**
     * Declared after the methods but initialized before the constructor body runs, so the all-ones
     * value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
