/*
 * Binds a User onto the card views. setItem stores the user and sets dirty bit 0x1. A later
 * executeBindings pass reads that bit, takes email, empCode and fullName from the User and writes
 * them to the three text views. mDirtyFlags is the state shared between the setters and
 * executeBindings, and each method reads or writes it only inside synchronized(this).
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import res.BR;
import app.ui.R;
import app.user.User;

public class CardItemBindingImpl extends CardItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array that mapBindings fills; card_image and card_action_button
   * take slots 4 and 5, and the constructor reads them back by those indexes.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.card_image, 4);
    sViewsWithIds.put(R.id.card_action_button, 5);
  }

  /**
   * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x2; bit 0x1
   * means the item changed and 0x2 means a full refresh.
   */
  private long mDirtyFlags = -1L;
  public CardItemBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // Six slots, indexes 0 to 5, which match the casts in the private constructor.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
  }
  private CardItemBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // The local field count of 0 means no observable fields are tracked, which is why
    // onFieldChange returns false; each cast index must match the view's slot in the layout.
    super(_bindingComponent, _root, 0
        , (ShapeableImageView) _bindings[4]
        , (MaterialCardView) _bindings[0]
        , (ImageButton) _bindings[5]
        , (TextView) _bindings[3]
        , (TextView) _bindings[1]
        , (TextView) _bindings[2]
        );
    // Drops the tags that mapBindings used to locate these bound views.
    this.materialCard.setTag(null);
    this.cardTittleText.setTag(null);
    this.cardSubtittleText.setTag(null);
    this.cardBodyText.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x2 makes the next executeBindings rewrite every view, because the 0x3 mask covers
      // it even when setItem was never called.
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
  public void setItem(@Nullable User Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the item variable is known; any other id returns false.
    if (BR.item == variableId) {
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
      // The flags are copied and cleared under the lock, so a setItem that arrives during the pass
      // sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemEmail = null;
    java.lang.String itemEmpCode = null;
    app.user.User item = mItem;
    java.lang.String itemFullName = null;

    // Mask 0x3 covers both an item change and a full refresh; with a null item, all three strings
    // stay null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.fullName
          itemFullName = item.getFullName();
          // read item.email
          itemEmail = item.getEmail();
          // read item.empCode
          itemEmpCode = item.getEmpCode();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Email goes to the title view and empCode to the subtitle view, and each is also passed to
      // BindingAdapters.setVisibleIfNotEmpty; the body gets fullName with no visibility call.
      TextViewUtil.setTextIfChanged(this.cardTittleText, itemEmail);
      BindingAdapters.setVisibleIfNotEmpty(this.cardTittleText, itemEmail);
      TextViewUtil.setTextIfChanged(this.cardSubtittleText, itemEmpCode);
      BindingAdapters.setVisibleIfNotEmpty(this.cardSubtittleText, itemEmpCode);
      TextViewUtil.setTextIfChanged(this.cardBodyText, itemFullName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
