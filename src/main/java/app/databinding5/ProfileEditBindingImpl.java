/*
 * Concrete binding for the profile edit layout that relays name, nickname and email to the
 * included user profile binding. The constructor maps 29 slots: coordinator 0, an inner
 * ConstraintLayout 1, the included profile binding 2, and id-mapped views 3 to 28. Each string
 * setter sets its own dirty bit and queues a rebind. executeBindings pushes only the strings whose
 * bit or the full-rebind bit 0x20 is set, then flushes the child. selectedIndex is stored without
 * any of this.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.BR;
import resources.ViewIds;

import sharedbinding.UserProfileBinding;

import app.includes.StatesLayoutIds;

public class ProfileEditBindingImpl extends ProfileEditBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 includes layout_user_profile, and its binding is placed in slot 2, within the 29
    // slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(29);
    sIncludes.setIncludes(1, new String[] {"layout_user_profile"}, new int[] {2}, new int[] {
        StatesLayoutIds.layout_user_profile});
    // Ids map to slots 3 through 28. Slot 4 is the root_layout view handed to the parent, distinct
    // from slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.toolbar, 3);
    sViewsWithIds.put(ViewIds.root_layout, 4);
    sViewsWithIds.put(ViewIds.avatar_card, 5);
    sViewsWithIds.put(ViewIds.email_layout, 6);
    sViewsWithIds.put(ViewIds.email_input, 7);
    sViewsWithIds.put(ViewIds.nickname_container, 8);
    sViewsWithIds.put(ViewIds.subtitle_text, 9);
    sViewsWithIds.put(ViewIds.name_container, 10);
    sViewsWithIds.put(ViewIds.cancel_button, 11);
    sViewsWithIds.put(ViewIds.title_text, 12);
    sViewsWithIds.put(ViewIds.footer, 13);
    sViewsWithIds.put(ViewIds.confirm_button, 14);
    sViewsWithIds.put(ViewIds.counter_text, 15);
    sViewsWithIds.put(ViewIds.form_container, 16);
    sViewsWithIds.put(ViewIds.save_button, 17);
    sViewsWithIds.put(ViewIds.error_text, 18);
    sViewsWithIds.put(ViewIds.hint_text, 19);
    sViewsWithIds.put(ViewIds.header_card, 20);
    sViewsWithIds.put(ViewIds.progress_container, 21);
    sViewsWithIds.put(ViewIds.avatar_image, 22);
    sViewsWithIds.put(ViewIds.back_button, 23);
    sViewsWithIds.put(ViewIds.cover_image, 24);
    sViewsWithIds.put(ViewIds.label_text, 25);
    sViewsWithIds.put(ViewIds.delete_button, 26);
    sViewsWithIds.put(ViewIds.close_button, 27);
    sViewsWithIds.put(ViewIds.optional_group, 28);
  }

  private final CoordinatorLayout coordinatorLayout;

  /**
   * Inner ConstraintLayout from slot 1, the container of the include. It is kept apart from the
   * parent's rootLayout field, which is slot 4.
   */
  private final ConstraintLayout rootLayout2;

  // 0x4: name, 0x8: email, 0x10: nickname changed, 0x20: full rebind
  private long mDirtyFlags = -1L;

  public ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 as the local field count, then casts the slots in the parent's order; for instance
    // slot 17 is save, 11 is cancel and 26 is delete.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[17]
        , (MaterialButton) bindings[11]
        , (MaterialButton) bindings[26]
        , (ImageButton) bindings[23]
        , (ImageButton) bindings[27]
        , (MaterialButton) bindings[14]
        , (MaterialCardView) bindings[5]
        , (MaterialCardView) bindings[20]
        , (TextInputEditText) bindings[7]
        , (Group) bindings[28]
        , (ImageView) bindings[22]
        , (ImageView) bindings[24]
        , (TextInputLayout) bindings[6]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[8]
        , (FrameLayout) bindings[21]
        , (LinearLayout) bindings[13]
        , (UserProfileBinding) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[12]
        , (TextView) bindings[9]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[25]
        , (TextView) bindings[15]
        , (MaterialToolbar) bindings[3]
        );
    // Registers the profile child so lifecycle and rebind scheduling propagate to it.
    this.setContainedBinding(profileLayout);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.rootLayout2 = (ConstraintLayout) bindings[1];
    this.rootLayout2.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind in the child alone also counts as pending here.
    if (profileLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 32 is 0x20, the full-rebind bit, which each of the three masks below includes.
        mDirtyFlags = 32;
    }
    // Invalidates the child too, so all of its views refresh on the next pass.
    profileLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String name = this.name;
    String email = this.email;
    String nickname = this.nickname;
    // 0x24 = name bit 0x4 | full 0x20. After only setEmail the flags are 0x8, and 0x8 & 0x24 = 0,
    // so the name is skipped.
    if ((dirtyFlags & 0x24L) != 0) {
      this.profileLayout.setName(name);
    }
    // 0x30 = nickname bit 0x10 | full 0x20.
    if ((dirtyFlags & 0x30L) != 0) {
      this.profileLayout.setNickname(nickname);
    }
    // 0x28 = email bit 0x8 | full 0x20. The initial -1 flags match all three masks on the first
    // pass.
    if ((dirtyFlags & 0x28L) != 0) {
      this.profileLayout.setEmail(email);
    }
    // Runs the child's pending bindings immediately, so the values set above reach its views in
    // this pass.
    ViewDataBinding.executeBindingsOn(profileLayout);
  }

  @Override
  public void setSelectedIndex(int selectedIndex) {
    // Only stores the value; it sets no dirty bit and requests no rebind.
    this.selectedIndex = selectedIndex;
  }

  @Override
  public void setName(String name) {
    // Sets bit 0x4, notifies BR.name listeners, then queues the rebind that pushes the name to the
    // profile layout.
    this.name = name;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }

  @Override
  public void setNickname(String nickname) {
    // Bit 0x10 selects the nickname branch in executeBindings.
    this.nickname = nickname;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.nickname);
    super.requestRebind();
  }

  @Override
  public void setEmail(String email) {
    // Bit 0x8 selects the email branch in executeBindings.
    this.email = email;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.email);
    super.requestRebind();
  }

  /**
   * Routes BR.name, BR.nickname and BR.email to their setters with a String cast. Any other id,
   * including selectedIndex, returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.name == variableId) {
      setName((String) variable);
      return true;
    }
    if (BR.nickname == variableId) {
      setNickname((String) variable);
      return true;
    }
    if (BR.email == variableId) {
      setEmail((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
