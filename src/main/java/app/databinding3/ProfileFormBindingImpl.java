/*
 * Implements the edit form. setEmail, setFirstName and setLastName store their values and set
 * dirty bits 0x4, 0x8 and 0x10, and invalidateAll sets 0x20. executeBindings pushes each changed
 * value into the included user-profile binding, then runs that binding's own pending work.
 * setPosition only stores its value. The constructor builds a 29-slot view array with mapBindings,
 * passes 27 slots to EditFormBinding, keeps the two ConstraintLayouts in slots 0 and 1 for itself,
 * and invalidates everything so the first pass binds all values.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import app.resources.ids2.BR;
import app.resources.ids2.ViewIds;

public class ProfileFormBindingImpl extends EditFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final ConstraintLayout innerLayout;
  private long dirtyFlags = -1L;

  static {
    // Slot 1 holds the container that includes layout_user_profile, and its binding lands in slot
    // 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(29);
    sIncludes.setIncludes(
        1,
        new String[]{"layout_user_profile"},
        new int[]{2},
        new int[]{StatesLayoutIds.userProfileLayout}
    );
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 28 are found by view id. Each index must match the cast at the same position in
    // the super call below.
    sViewsWithIds.put(ViewIds.appBar, 3);
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.firstCard, 5);
    sViewsWithIds.put(ViewIds.emailInputLayout, 6);
    sViewsWithIds.put(ViewIds.emailInput, 7);
    sViewsWithIds.put(ViewIds.thirdContainer, 8);
    sViewsWithIds.put(ViewIds.secondLabel, 9);
    sViewsWithIds.put(ViewIds.secondContainer, 10);
    sViewsWithIds.put(ViewIds.secondaryButton, 11);
    sViewsWithIds.put(ViewIds.firstLabel, 12);
    sViewsWithIds.put(ViewIds.fourthContainer, 13);
    sViewsWithIds.put(ViewIds.actionButton, 14);
    sViewsWithIds.put(ViewIds.sixthLabel, 15);
    sViewsWithIds.put(ViewIds.firstContainer, 16);
    sViewsWithIds.put(ViewIds.primaryButton, 17);
    sViewsWithIds.put(ViewIds.thirdLabel, 18);
    sViewsWithIds.put(ViewIds.fourthLabel, 19);
    sViewsWithIds.put(ViewIds.secondCard, 20);
    sViewsWithIds.put(ViewIds.frameContainer, 21);
    sViewsWithIds.put(ViewIds.firstImage, 22);
    sViewsWithIds.put(ViewIds.firstIconButton, 23);
    sViewsWithIds.put(ViewIds.secondImage, 24);
    sViewsWithIds.put(ViewIds.fifthLabel, 25);
    sViewsWithIds.put(ViewIds.tertiaryButton, 26);
    sViewsWithIds.put(ViewIds.secondIconButton, 27);
    sViewsWithIds.put(ViewIds.groupViews, 28);
  }

  public ProfileFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes,
        sViewsWithIds));
  }

  private ProfileFormBindingImpl(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Argument order must follow the EditFormBinding constructor exactly. A swapped index would
    // cause a ClassCastException or wire the wrong view to a field.
    super(bindingComponent, root, 1,
        (com.google.android.material.appbar.AppBarLayout) bindings[3],
        (com.google.android.material.button.MaterialButton) bindings[17],
        (com.google.android.material.button.MaterialButton) bindings[11],
        (com.google.android.material.button.MaterialButton) bindings[26],
        (android.widget.ImageButton) bindings[23],
        (android.widget.ImageButton) bindings[27],
        (com.google.android.material.button.MaterialButton) bindings[14],
        (com.google.android.material.card.MaterialCardView) bindings[5],
        (com.google.android.material.card.MaterialCardView) bindings[20],
        (com.google.android.material.textfield.TextInputEditText) bindings[7],
        (androidx.constraintlayout.widget.Group) bindings[28],
        (android.widget.ImageView) bindings[22],
        (android.widget.ImageView) bindings[24],
        (com.google.android.material.textfield.TextInputLayout) bindings[6],
        (android.widget.LinearLayout) bindings[16],
        (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8],
        (android.widget.FrameLayout) bindings[21],
        (android.widget.LinearLayout) bindings[13],
        (layoutbinding.UserProfileBinding) bindings[2],
        (android.widget.TextView) bindings[12],
        (android.widget.TextView) bindings[9],
        (android.widget.TextView) bindings[18],
        (android.widget.TextView) bindings[19],
        (android.widget.TextView) bindings[25],
        (android.widget.TextView) bindings[15],
        (com.google.android.material.appbar.MaterialToolbar) bindings[4]
    );
    // Registers statesInclude as a child binding of this one.
    setContainedBinding(this.statesInclude);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.innerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.innerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is the bit every mask in executeBindings includes, so a full invalidation rebinds all
      // three values.
      dirtyFlags = 0x20L;
    }
    // Keeps the included binding in step with a full invalidation of this one.
    statesInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (statesInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * No dirty bit is set and no rebind is requested; executeBindings never reads position.
   */
  @Override
  public void setPosition(int Position) {
    this.position = Position;

  }

  @Override
  public void setEmail(@Nullable String Email) {
    this.email = Email;
    synchronized (this) {
      // The email bit 0x4 combined with the 0x20 invalidate bit forms the mask 0x24 checked in
      // executeBindings.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.email);
    super.requestRebind();
  }

  @Override
  public void setLastName(@Nullable String LastName) {
    this.lastName = LastName;
    synchronized (this) {
      // The last-name bit 0x10 with 0x20 forms mask 0x30. Likewise, the first-name bit 0x8 with
      // 0x20 forms 0x28.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.lastName);
    super.requestRebind();
  }

  @Override
  public void setFirstName(@Nullable String FirstName) {
    this.firstName = FirstName;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.firstName);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and cleared under the lock, so setters racing with this pass keep
      // their bits for the next pass.
      this.dirtyFlags = 0;
    }
    // Field variables
    String email = this.email;
    String firstName = this.firstName;
    String lastName = this.lastName;

    // Example: after only setLastName the flags are 0x10. 0x10 & 0x24 and 0x10 & 0x28 are zero,
    // but 0x10 & 0x30 is nonzero, so only the last name is forwarded.
    if ((dirtyFlags & 0x24L) != 0) {
      statesInclude.setEmail(email);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      statesInclude.setLastName(lastName);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      statesInclude.setFirstName(firstName);
    }
    // Runs the included binding's pending work now, so it shows the values pushed above in the
    // same pass.
    ViewDataBinding.executeBindingsOn(this.statesInclude);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.email == variableId) {
      setEmail((String) variable);
      return true;
    }
    if (BR.lastName == variableId) {
      setLastName((String) variable);
      return true;
    }
    if (BR.firstName == variableId) {
      setFirstName((String) variable);
      return true;
    }
    if (BR.position == variableId) {
      // Unboxes the Integer, so a null variable here would throw NullPointerException.
      setPosition((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
