/*
 * Binds a JobAsset to the avatar card, and only its approval state reaches the views. setModel or
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock. If any bit in 0x3 was set, it passes the approval flag and
 * tvRole to OrderStatusStyler.applyApprovalState. hasPendingBindings reports whether any bits
 * remain.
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
import app.jobs2.JobAsset;

public class AvatarCardBindingImpl extends AvatarCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dp, 2);
        sViewsWithIds.put(R.id.tv_1, 3);
        sViewsWithIds.put(R.id.tv_role, 4);
    }

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full refresh; the constructor's invalidateAll
     * replaces the initial all-ones value with 2.
     */
    private long mDirtyFlags = -1;

    public AvatarCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AvatarCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.card.MaterialCardView) bindings[0]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.vgList.setTag(null);
        this.tvRole.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setModel(@Nullable JobAsset Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is announced under BR.asset, the same id setVariable accepts, so a layout
        // that sets variable asset reaches setModel.
        notifyPropertyChanged(BR.asset);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobAsset model = this.mModel;
        boolean modelApproved = false;

        // Example: right after construction the flags are 2, and 2 & 0x3 is nonzero, so the styler
        // runs with approved false even before any model is set; a null model has the same effect.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.approved
                    modelApproved = model.isApproved();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.order.media.OrderStatusStyler.applyApprovalState(this.tvRole, modelApproved);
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.asset == variableId) {
      setModel((JobAsset) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
