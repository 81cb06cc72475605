/*
 * Binds a User and a CustomerDetail to the image card. Each setter stores its value, sets its own
 * bit in mDirtyFlags, notifies the matching BR id and requests a rebind. executeBindings then
 * takes and clears the bits under the lock and reads only the values whose bits are set. It then
 * writes the picture, the texts and their visibility. Bit 0x4 from invalidateAll selects both
 * groups.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import app.address.CustomerDetail;
import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import app.user.User;

public class ImageCardBindingImpl extends ImageCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_requests, 5);
    }

    /**
     * Bits: 0x1 is the item model, 0x2 the state model and 0x4 a full refresh; the constructor's
     * invalidateAll overwrites the all-ones start with 4.
     */
    private long mDirtyFlags = -1;

    public ImageCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 5 is the request button, found by id; the other five slots are the views driven by
     * data, whose tags are cleared below.
     */
    private ImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.dp.setTag(null);
        this.vgList.setTag(null);
        this.tv1.setTag(null);
        this.tvRole.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setStateModel(@Nullable CustomerDetail StateModel) {
        this.mStateModel = StateModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property observers are notified under BR.stateModel before the requested rebind runs.
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Override
    public void setItemModel(@Nullable User ItemModel) {
        this.mItemModel = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User itemModel = this.mItemModel;
        java.lang.String itemModelEmail = null;
        java.lang.String itemModelFullName = null;
        java.lang.String itemModelEmpCode = null;
        User stateModelAccountManager = null;
        String stateModelAccountManagerProfilePicture = null;
        CustomerDetail stateModel = this.mStateModel;

        // Mask 0x5 covers the item model and a full refresh. Example: after setStateModel alone
        // the flags are 0x2, and 0x2 & 0x5 is 0, so the three strings stay null and are not
        // applied, while 0x2 & 0x6 is nonzero and the picture is reloaded.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemModel != null) {
                    // read itemModel.email
                    itemModelEmail = itemModel.getEmail();
                    // read itemModel.fullName
                    itemModelFullName = itemModel.getFullName();
                    // read itemModel.empCode
                    itemModelEmpCode = itemModel.getEmpCode();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // The picture path is read through two null checks, so a null state model and a
                // null account manager both leave the path null, which the image loader then
                // receives.
                if (stateModel != null) {
                    // read stateModel.accountManager
                    stateModelAccountManager = stateModel.getAccountManager();
                }


                if (stateModelAccountManager != null) {
                    // read stateModel.accountManager.profilePicture
                    stateModelAccountManagerProfilePicture = stateModelAccountManager.getProfilePicture();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            app.chat.BindingAdapters.loadImageWithPlaceholder(this.dp, stateModelAccountManagerProfilePicture);
        }
        // A null item model leaves all three strings null, and they are still applied: tv1 and
        // tvRole also pass through setVisibleIfNotEmpty, while tvStatus gets its text with no
        // visibility change.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewUtil.setTextIfChanged(this.tv1, itemModelEmail);
            BindingAdapters.setVisibleIfNotEmpty(this.tv1, itemModelEmail);
            TextViewUtil.setTextIfChanged(this.tvRole, itemModelEmpCode);
            BindingAdapters.setVisibleIfNotEmpty(this.tvRole, itemModelEmpCode);
            TextViewUtil.setTextIfChanged(this.tvStatus, itemModelFullName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  /**
   * Routes layout variables by BR id to the two setters; any other id returns false and nothing is
   * stored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.stateModel == variableId) {
      setStateModel((CustomerDetail) variable);
      return true;
    }
    if (BR.itemModel == variableId) {
      setItemModel((User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
