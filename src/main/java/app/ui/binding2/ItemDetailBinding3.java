/*
 * Binds the card item layout declared by ItemCardBaseBinding to a User. The subtitle shows the
 * first and last name joined by a space, and dateView shows the user's role or email. A new model
 * from setModel or setVariable sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets
 * 0x2. executeBindings snapshots and clears the flags under the lock, then rewrites both texts
 * whenever either bit is set.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BindingIds;
import app.res.ResourceIdsC;
import app.binding3.TextViewUtil;
import app.user.User;

public class ItemDetailBinding3 extends ItemCardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray SPARSE_VIEWS = new android.util.SparseIntArray();
    static {
        // Ids map to slots 3 to 9; with the root in slot 0 and the two tagged views in slots 1 and
        // 2, the array needs 10 entries.
        SPARSE_VIEWS.put(ResourceIdsC.image, 3);
        SPARSE_VIEWS.put(ResourceIdsC.barrier, 4);
        SPARSE_VIEWS.put(ResourceIdsC.iconButton, 5);
        SPARSE_VIEWS.put(ResourceIdsC.divider, 6);
        SPARSE_VIEWS.put(ResourceIdsC.titleView, 7);
        SPARSE_VIEWS.put(ResourceIdsC.tagLayout, 8);
        SPARSE_VIEWS.put(ResourceIdsC.group, 9);
    }

    private long mDirtyFlags = -1L;

    public ItemDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, SPARSE_VIEWS));
    }
    private ItemDetailBinding3(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        // Order follows the base constructor: subtitleView is slot 1, dateView slot 2, titleView
        // slot 7 and the root card slot 0.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[4], (android.widget.ImageButton) bindings[5], (com.google.android.material.card.MaterialCardView) bindings[0], (android.view.View) bindings[6], (com.google.android.material.imageview.ShapeableImageView) bindings[3], (com.google.android.flexbox.FlexboxLayout) bindings[8], (androidx.constraintlayout.widget.Group) bindings[9], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        this.cardView.setTag(null);
        // subtitleView and dateView are the expression targets, so their binding tags are cleared
        // after mapping.
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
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
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setModel( @Nullable User Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under BindingIds.user, the same id setVariable accepts.
        notifyPropertyChanged(BindingIds.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User Model = this.mModel;
        java.lang.String userLastName = null;
        java.lang.String userRoleOrEmail = null;
        java.lang.String userFirstName = null;
        java.lang.String userFirstNameUserLastName = null;

        // Names are joined with string concatenation, which turns null into the text "null". A
        // first name "first" and last name "last" give "first last", and a null model gives "null
        // null".
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves all three parts null, so the role-or-email text is null as
                // well.
                if (Model != null) {
                    // read user.getFirstName()
                    userFirstName = Model.getFirstName();
                    // read user.getLastName()
                    userLastName = Model.getLastName();
                    // read user.getRoleOrEmail()
                    userRoleOrEmail = Model.getRoleOrEmail();
                }


                // read (user.getFirstName()) + (" ")
                userFirstNameUserLastName = (userFirstName) + (" ");
                // read ((user.getFirstName()) + (" ")) + (user.getLastName())
                userFirstNameUserLastName = userFirstNameUserLastName + userLastName;
        }
        // Both texts are written in one step whenever the model changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewUtil.setTextIfChanged(this.subtitleView, userFirstNameUserLastName);
            TextViewUtil.setTextIfChanged(this.dateView, userRoleOrEmail);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BindingIds.user is accepted; other ids return false.
    if (BindingIds.user == variableId) {
      setModel((User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
