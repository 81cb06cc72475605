/*
 * Shows a User in a card. The title gets the first and last name joined by a space, and the
 * subtitle gets the role-or-email value. setItem stores the user in the field held by
 * ImageItemBinding, sets a dirty bit and schedules a rebind. executeBindings then reads the three
 * values and writes them with TextViewUtil.setTextIfChanged. There are no included layouts or
 * child bindings, so hasPendingBindings only checks this binding's own bits.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.binding3.TextViewUtil;
import app.user.User;

public class ImageCardBinding extends ImageItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        // There are no includes. Only the image view is found by id, and it goes into slot 3 of
        // the four-entry view array.
        includedLayouts = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(app.ViewIds.image, 3);
    }
    // views
    private final com.google.android.material.card.MaterialCardView card;
    private final android.widget.TextView titleText;
    private final android.widget.TextView subtitleText;
    /**
     * The bits are 0x1 for the item and 0x2 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }
    private ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and onFieldChange below always returns false, so no field
        // change ever marks this binding dirty.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public void setItem(User item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingBr.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingBr.item == variableId) {
            setItem((User) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User item = this.item;
        java.lang.String itemFullName = null;
        java.lang.String itemLastName = null;
        java.lang.String itemRoleOrEmail = null;
        java.lang.String itemFirstNames = null;

        // 0x3 covers an item change or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves all three strings null.
            if (item != null) {
                // read item.firstName
                itemFirstNames = item.getFirstName();
                // read item.lastName
                itemLastName = item.getLastName();
                // read item.roleOrEmail
                itemRoleOrEmail = item.getRoleOrEmail();
            }


            // Java string concatenation turns a null name into the text "null". First name "X" and
            // last name "Y" give "X Y", while a null item gives "null null".
            itemFullName = (itemFirstNames) + (" ");


            itemFullName = (java.lang.String.valueOf(itemFullName)) + (itemLastName);

        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The subtitle receives the role-or-email value as read, which is null when the item
            // is null.
            TextViewUtil.setTextIfChanged(this.titleText, itemFullName);
            TextViewUtil.setTextIfChanged(this.subtitleText, itemRoleOrEmail);
        }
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

}
