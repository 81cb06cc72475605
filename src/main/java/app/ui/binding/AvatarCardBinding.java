/*
 * Binds a card layout holding an avatar image and two text views to three variables: imageUrl, a
 * DorvaVanStatusHistory user, and displayName. Each setter stores its value, sets one bit in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those flags under the
 * lock and updates only the views whose inputs changed. The avatar loads the URL, nameText
 * combines the user's full name with displayName, and initialsText shows the user's creation time
 * formatted as local date-time.
 */
package app.ui.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import app.common.DateUtils2;
import app.status.StatusTextFormatter;
import estimate.DorvaVanStatusHistory;

public class AvatarCardBinding extends AvatarTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final MaterialCardView card;
  /**
   * Bit 1 marks imageUrl, bit 2 user, bit 4 displayName and bit 8 a full invalidation. The
   * starting value of -1 sets every bit, so the first pass binds all views.
   */
  private long dirtyFlags = -1L;

  public AvatarCardBinding(final DataBindingComponent bindingComponent,
      View root) {
    // mapBindings collects four views into the array that the private constructor unpacks; slot 0
    // is the card.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AvatarCardBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3]);
    this.avatar.setTag(null);
    this.card = (MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.nameText.setTag(null);
    this.initialsText.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 8, which every mask in executeBindings includes, so all three views are
        // refreshed.
        dirtyFlags = 8;
    }
    requestRebind();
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

  @Override
  public void setImageUrl(final String imageUrl) {
    this.imageUrl = imageUrl;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.imageUrl);
    super.requestRebind();
  }

  @Override
  public void setUser(final DorvaVanStatusHistory user) {
    this.user = user;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.displayName);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and then cleared under the lock, so a setter that runs during binding
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String imageUrl = this.imageUrl;
    String dateInString = null;
    DorvaVanStatusHistory user = this.user;
    String displayName = this.displayName;
    String userFullName = null;
    // Mask 0xa means user or full invalidation; flags of 4 alone, from displayName, skip
    // reformatting the date.
    if ((dirtyFlags & 0xaL) != 0) {

            if (user != null) {
                // read user.createdAt
                dateInString = user.getCreatedAt();
            }


            // read DateUtils2.formatUtcStringAsLocalDateTime(user.createdAt)
            dateInString = DateUtils2.formatUtcStringAsLocalDateTime(dateInString);
    }
    // Mask 0xe adds displayName because nameText needs both values; for example, flags of 4 also
    // reread the user's full name.
    if ((dirtyFlags & 0xeL) != 0) {

            if (user != null) {
                // read user.fullName
                userFullName = user.getFullName();
            }
    }
    if ((dirtyFlags & 0x9L) != 0) {

      BindingAdapters.loadImageWithPlaceholder(this.avatar, imageUrl);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      StatusTextFormatter.bindStatusWithUsername(this.nameText, userFullName, displayName);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewUtil.setTextIfChanged(this.initialsText, dateInString);
    }
  }

  /**
   * Returns false for any variable id that this layout does not declare.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.imageUrl == variableId) {
      setImageUrl((String) variable);
      return true;
    }
    if (BR.user == variableId) {
      setUser((DorvaVanStatusHistory) variable);
      return true;
    }
    if (BR.displayName == variableId) {
      setDisplayName((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
