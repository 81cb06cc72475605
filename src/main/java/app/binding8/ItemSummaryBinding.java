/*
 * Data binding for a customer summary card. setModel stores a CustomerDetail, sets bit 0x4 and
 * requests a rebind. executeBindings reads the first name, last name, company name and category
 * name and writes them into the title, subtitle, info and badge views. The info and badge rows
 * take their visibility from the same strings as their text. invalidateAll sets bit 0x8, and the
 * pass runs when either bit is set.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import app.address.CustomerCategory;
import app.address.CustomerDetail;
import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;

public class ItemSummaryBinding extends TitleBindingBase {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // The label goes to slot 7 and the details layout to slot 8. Together with the tagged
        // views in slots 0 to 6, this gives the array size of 9.
        sViewsWithIds.put(IdRes.label, 7);
        sViewsWithIds.put(IdRes.details, 8);
    }
    private long dirtyFlags = -1;

    /**
     * These six views are held privately in this class. The super constructor receives only slots
     * 8, 0 and 7.
     */
    @androidx.annotation.NonNull
    private final TextView subtitleView;
    @androidx.annotation.NonNull
    private final TextView titleView;
    @androidx.annotation.NonNull
    private final LinearLayout badgeLayout;
    @androidx.annotation.NonNull
    private final TextView badgeView;
    @androidx.annotation.NonNull
    private final LinearLayout infoLayout;
    @androidx.annotation.NonNull
    private final TextView infoView;
    public ItemSummaryBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,

            mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x8, dropping any earlier 0x4. The pass mask 0xc covers
                // both bits.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @SuppressWarnings("unchecked")
    @Override
    public void setModel(@androidx.annotation.Nullable CustomerDetail bindTo) {
        this.model = bindTo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR_ATTRS);
        super.requestRebind();
    }
    private static final int BR_ATTRS = DataBindingIds.customer;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setModel made during the pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelCustomerCategoryCategoryName = null;
        java.lang.String modelLastName = null;
        CustomerDetail model = this.model;
        java.lang.String modelCompanyName = null;
        CustomerCategory modelCustomerCategory = null;
        java.lang.String modelFirstName = null;

        if ((dirtyFlags & 0xcL) != 0) {

                // A null model leaves all four strings null. A model with a null category leaves
                // only the badge string null.
                if (model != null) {
                    // read model.customerCategory
                    modelCustomerCategory = model.getCustomerCategory();
                    // read model.lastName
                    modelLastName = model.getCustomerLastName();
                    // read model.firstName
                    modelFirstName = model.getCustomerFirstName();
                    // read model.companyName
                    modelCompanyName = model.getCustomerCompanyName();
                }

                if (modelCustomerCategory != null) {
                    // read model.customerCategory.categoryName
                    modelCustomerCategoryCategoryName = modelCustomerCategory.getCategoryName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: a category named "Gold" is passed both to the badge row's visibility and to
            // the badge text. With a null category, both receive null.
            TextViewUtil.setTextIfChanged(this.titleView, modelFirstName);
            TextViewUtil.setTextIfChanged(this.subtitleView, modelLastName);
            // The row's visibility is set from the company name before its text is set from the
            // same value.
            BindingAdapters.setVisibleIfNotEmpty(this.infoLayout, modelCompanyName);
            TextViewUtil.setTextIfChanged(this.infoView, modelCompanyName);
            BindingAdapters.setVisibleIfNotEmpty(this.badgeLayout, modelCustomerCategoryCategoryName);
            TextViewUtil.setTextIfChanged(this.badgeView, modelCustomerCategoryCategoryName);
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
    private ItemSummaryBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, @androidx.annotation.NonNull Object[] bindings) {
        // The base receives slot 8 (the details layout), slot 0 (the card) and slot 7 (the label).
        super(bindingComponent, root, 0, (LinearLayout) bindings[8], (MaterialCardView) bindings[0]
            , (TextView) bindings[7]
            );
        // card is assigned by the base constructor, so it can already be used here.
        this.card.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.badgeLayout = (LinearLayout) bindings[5];
        this.badgeLayout.setTag(null);
        this.badgeView = (TextView) bindings[6];
        this.badgeView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[3];
        this.infoLayout.setTag(null);
        this.infoView = (TextView) bindings[4];
        this.infoView.setTag(null);
        setRootTag(root);
        // Called after all six private views are assigned, because the pass it schedules writes to
        // them.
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
