/*
 * Data binding for a customer card. setItem stores a Customer, marks it dirty and asks for a
 * rebind. executeBindings later reads the full name, company name and email and writes them into
 * the title, subtitle and badge views. A long bit mask guards the work: bit 0x1 means the item
 * changed and bit 0x2 means everything was invalidated. hasPendingBindings reports whether any bit
 * is still set.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.address.Customer;
import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;

public class CardImageItemBinding extends CardItemBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Maps view ids to slots in the bindings array: the image goes to slot 4 and the label to
        // slot 5. The private constructor reads them back by those indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.image, 4);
        sViewsWithIds.put(IdRes.label, 5);
    }
    /**
     * Starts with every bit set, so a new binding counts as pending; the constructor's
     * invalidateAll then narrows the mask to 0x2.
     */
    private long dirtyFlags = -1;

    public CardImageItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills an array of six views, and its length must cover the highest slot
        // index used, here 5.
        this(bindingComponent, root,

            mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so a pending 0x1 bit is dropped. The pass still runs
                // because its mask 0x3 covers both bits.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void setItem(@androidx.annotation.Nullable Customer bindTo) {
        this.item = bindTo;
        synchronized(this) {
            // Example: after the constructor the mask is 0x2. setItem makes it 0x3, and the next
            // executeBindings sees 0x3 & 0x3 != 0 and rebinds.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_ATTRS);
        super.requestRebind();
    }
    private static final int BR_ATTRS = DataBindingIds.customer;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem that arrives during the pass sets
        // its bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemCompanyName = null;
        Customer item = this.item;
        java.lang.String itemFullName = null;
        java.lang.String itemEmail = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item all three strings stay null and are written to the views as
                // null.
                if (item != null) {
                    // read item.companyName
                    itemCompanyName = item.getCustomerCompanyName();
                    // read item.fullName
                    itemFullName = item.getFullName();
                    // read item.email
                    itemEmail = item.getCustomerEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title and subtitle take their visibility from the same string as their text; the
            // badge only gets text.
            TextViewUtil.setTextIfChanged(this.titleView, itemFullName);
            BindingAdapters.setVisibleIfNotEmpty(this.titleView, itemFullName);
            TextViewUtil.setTextIfChanged(this.subtitleView, itemCompanyName);
            BindingAdapters.setVisibleIfNotEmpty(this.subtitleView, itemCompanyName);
            TextViewUtil.setTextIfChanged(this.badgeView, itemEmail);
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
    private CardImageItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
                                 @androidx.annotation.NonNull View root,
                                 @androidx.annotation.NonNull Object[] bindings) {
        // Slot 5, found through the label id, is passed as infoView; slot 4, found through the
        // image id, is passed as the image.
        super(bindingComponent,
                root,
                0,
                (MaterialCardView) bindings[0],
                (ShapeableImageView) bindings[4],
                (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        // Clears the markers that mapBindings used to find these views in the inflated layout.
        this.card.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.badgeView.setTag(null);
        // Attaches this binding to the root so the data binding library can find it again from the
        // view.
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    /** The card sets its variable through its typed setter; none is set by id. */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
