/*
 * Binds a nullable Boolean, set through setData, to the subtitle text view via
 * OrderStatusStyler.applyApprovalState. It uses the same dirty-flag scheme as the other bindings:
 * 0x1 for a new value and 0x2 for invalidate-all. The avatar image, title and subtitle are found
 * by ID into slots 2 to 4, while slot 0 is the tagged root and slot 1 another tagged text view.
 */
package app.ui.binding6;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.order.media.OrderStatusStyler;
import res.ViewIds;

public class ShapeItemBindingImpl extends ShapedAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includedBindings = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.avatarImage, 2);
        viewIdMap.put(ViewIds.titleText, 3);
        viewIdMap.put(ViewIds.subtitleText, 4);
    }
    private final ConstraintLayout mboundView0;

    public ShapeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedBindings, viewIdMap));
    }
    private ShapeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still matches the 0x3 mask, so a full invalidate reapplies the style
                // with the current flag.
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
    public void setData(Boolean Data) {
        this.flag = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a setData that runs during binding from
            // losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flag = this.flag;
        boolean flagGetValue = false;

        if ((dirtyFlags& 0x3L) != 0) {
                // safeUnbox turns null into false, so setData(null) styles the subtitle exactly as
                // setData(false) does.
                flagGetValue = safeUnbox(flag);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            OrderStatusStyler.applyApprovalState(this.subtitleView, flagGetValue);
        }
    }
    /**
     * Although declared after the methods, this field is initialized before the constructor body
     * runs. With all bits set, hasPendingBindings is true until the constructor's invalidateAll
     * narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.data == variableId) {
      setData((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so field changes never trigger a
    // rebind.
    return false;
  }
}
