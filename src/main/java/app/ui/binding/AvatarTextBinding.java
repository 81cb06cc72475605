package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import estimate.DorvaVanStatusHistory;

/**
 * Base for a card showing an avatar and text for one status-history entry, plus a display name and
 * an image URL.
 */
public abstract class AvatarTextBinding extends ViewDataBinding {
  
  public final ShapeableImageView avatar;
  
  public final TextView initialsText;
  
  public final TextView nameText;
  
  protected String displayName;
  
  protected String imageUrl;
  
  protected DorvaVanStatusHistory user;
  /**
   * Views arrive as avatar, nameText, initialsText, matching the subclass's binding slots 1 to 3.
   */
  protected AvatarTextBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ShapeableImageView avatar, final TextView nameText,
      final TextView initialsText) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.nameText = nameText;
    this.initialsText = initialsText;
  }

  public abstract void setImageUrl(final String imageUrl);

  public abstract void setUser(final DorvaVanStatusHistory user);

  public abstract void setDisplayName(final String displayName);
}
