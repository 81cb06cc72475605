/*
 * Binds an Invoice to a row's title and subtitle through dirty flags. setContact and invalidateAll
 * each set a bit and request a rebind, and executeBindings clears the flags and writes both texts
 * when either bit is set. The constructor calls invalidateAll, so a first pass runs before any
 * contact is set, but with a null contact it writes nothing.
 */
package app.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.billing.StatusTextFormatter;
import com.google.android.flexbox.FlexboxLayout;
import invoice.Invoice;

/**
 * The data binding of an invoice row (invoice_list_item): the customer's name as the title and the
 * invoice status as the subtitle, labelled as the invoice list labels it. The adapter fills the number, due date and amount itself.
 */
public class ContactTagsBindingImpl extends ContactTagsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.R.id.tagsLayout, 1);
        sViewsWithIds.put(app.R.id.titleText, 2);
        sViewsWithIds.put(app.R.id.subtitleText, 3);
        sViewsWithIds.put(app.R.id.dateText, 4);
        sViewsWithIds.put(app.R.id.priceText, 5);
        sViewsWithIds.put(app.R.id.feeText, 6);
        sViewsWithIds.put(app.R.id.totalText, 7);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 0x2 before any pass runs. Bit
     * 0x1 marks a new contact and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ContactTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 8 slots: slot 0 is the root and slots 1 to 7 are the mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ContactTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FlexboxLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method that touches the flags holds the instance lock, so a bit set here is not
        // lost while executeBindings copies the flags and resets them to 0.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, so a contact can be given only through setContact.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setContact(@Nullable Invoice contact) {
        mContact = contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so a setContact that arrives
            // afterwards sets a fresh bit and queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Invoice contact = mContact;
        // 0x3 covers both bits. For example, after setContact the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so the texts are written. A null contact skips the writes, and the old texts
        // stay on the views.
        if ((dirtyFlags & 0x3L) != 0 && contact != null) {
            TextViewBindingAdapter.setText(titleText, contact.getCustomerName());
            StatusTextFormatter.setEstimateStatusText(subtitleText, contact.getInvoiceStatus());
        }
    }
}
