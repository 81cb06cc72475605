/*
 * Binds a user and a note into the note card. Each setter records a bit in dirtyFlags and requests
 * a rebind, and executeBindings later takes and clears the flags under the lock, then pushes only
 * the changed values into the header and text views. Bit 2 marks the user, bit 4 the note and bit
 * 8 a full invalidation; the included header is rebound and checked for pending work along with
 * this binding.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.user.User;
import app.chat.BindingAdapters;
import i20.DataBindingIds;
import i20.LayoutIds;
import i20.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.note.Note;

public class CardBindingImpl extends CardBinding  {

  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsIdMap;
  static {
    // Eleven slots in the bindings array; the include placed inside the view in slot 1 lands in
    // slot 4.
    includes = new ViewDataBinding.IncludedLayouts(11);
    includes.setIncludes(1, new String[] {"layout_note_header"}, new int[] {4}, new int[] {LayoutIds.layout_note_header});
    viewsIdMap = new SparseIntArray();
    // Views found by ID take slots 5 to 10; slots 0 to 3 are filled by mapBindings from tagged
    // views, which the constructor then untags.
    viewsIdMap.put(ViewIds.noteLeftIcon, 5);
    viewsIdMap.put(ViewIds.noteContainer, 6);
    viewsIdMap.put(ViewIds.noteRightIcon, 7);
    viewsIdMap.put(ViewIds.noteSubtitle, 8);
    viewsIdMap.put(ViewIds.noteBody, 9);
    viewsIdMap.put(ViewIds.noteBarrier, 10);
  }
  // views
  @NonNull
  private final MaterialCardView card;
  @NonNull
  private final ConstraintLayout container5;

  private long dirtyFlags = -1L;

  public CardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsIdMap));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 8 lies inside both masks in executeBindings, so the next pass rebinds the header and
      // all text views.
      dirtyFlags = 8L;
    }
    layoutNoteHeader.invalidateAll();

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the included header counts too, since its bindings run from executeBindings
    // here.
    if (layoutNoteHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable User viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 2 lies inside mask 0xA only, so a user change rebinds the header but leaves the texts
      // alone.
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable Note item) {
    this.item = item;
    synchronized (this) {
      // Bit 4 lies inside mask 0xC only: flags of 4 give 4 & 0xC = 4, so the texts update, and 4 &
      // 0xA = 0, so the header is skipped.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(DataBindingIds.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    User viewModel;
    Note item;
    String itemFormattedCreatedAt = null;
    long viewModelDirty;
    String itemNote = null;

    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Reading and resetting in one locked step means a setter that runs during this pass
      // re-marks its bit for the next pass instead of losing it.
      this.dirtyFlags = 0L;
    }
    viewModel = this.viewModel;
    item = this.item;
    viewModelDirty = dirtyFlags & 0xaL;
    // A null note with its bit set leaves both strings null, which clears the title and footer
    // text.
    if (((dirtyFlags & 0xcL) != 0) && item != null) {
      // read item.formattedCreatedAt
      itemFormattedCreatedAt = item.getFormattedCreatedAt();
      // read item.note
      itemNote = item.getNote();
    }

    if (viewModelDirty != 0) {
      this.layoutNoteHeader.setProfile(viewModel);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.titleText, itemFormattedCreatedAt);
      TextViewBindingAdapter.setText(this.footerText, itemNote);
      BindingAdapters.setVisibleIfNotEmpty(this.footerText, itemNote);
    }
    // Runs the header's own pending bindings after its profile was set above.
    executeBindingsOn(layoutNoteHeader);
  }

  private CardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 1, (androidx.constraintlayout.widget.Barrier) bindings[10], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (app.binding9.UserHeaderBaseBinding) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[2]);
    this.setContainedBinding(this.layoutNoteHeader);
    this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.container5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.container5.setTag(null);
    this.titleText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);

    // Marks everything dirty so the first pass fills all bound views.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((app.user.User) variable);
      return true;
    }
    if (DataBindingIds.item == variableId) {
      setItem((app.note.Note) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field notifications are handled, so only the setters and invalidateAll create work.
    return false;
  }
}
