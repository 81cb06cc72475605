/*
 * Binds a card layout to a User content object through the ContentBaseBinding superclass; its only
 * expression puts the user's full name into secondaryText. setContent and setVariable store the
 * user, set dirty bit 0x1 and schedule a rebind, while invalidateAll sets 0x2. executeBindings
 * copies and clears the flags under the lock before writing the text. The card root is slot 0, a
 * tagged text view is slot 1, and four more views come by id from SPARSE_VIEWS.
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

public class ItemCardBinding extends ContentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray SPARSE_VIEWS = new android.util.SparseIntArray();
    static {
        SPARSE_VIEWS.put(ResourceIdsC.image, 2);
        SPARSE_VIEWS.put(ResourceIdsC.labelView, 3);
        SPARSE_VIEWS.put(ResourceIdsC.barrier, 4);
        SPARSE_VIEWS.put(ResourceIdsC.actionButton, 5);
    }


    private long mDirtyFlags = -1L;

    public ItemCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_VIEWS));
    }
    private ItemCardBinding(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        // Arguments follow the superclass constructor's order; the root card in slot 0 is the view
        // passed as the MaterialCardView.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[4], (android.widget.ImageButton) bindings[5], (com.google.android.material.card.MaterialCardView) bindings[0], (com.google.android.material.imageview.ShapeableImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]);
        this.cardView.setTag(null);
        // Clears the binding tag of the expression target once it has been mapped.
        this.secondaryText.setTag(null);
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
    public void setContent( @Nullable User Content) {
        this.content = Content;
        synchronized(this) {
            // Bit 0x1 marks new content; mask 0x3 in executeBindings also includes the invalidate
            // bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.content);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User Content = this.content;
        java.lang.String contentFullName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read Content.getFullName()
            contentFullName = (Content != null) ? Content.getFullName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewUtil.setTextIfChanged(this.secondaryText, contentFullName);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the content id is accepted; any other id returns false and changes nothing.
    if (BindingIds.content == variableId) {
      setContent((User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
