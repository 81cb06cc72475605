/*
 * Renders a Note's creation time and text, plus a User profile, in a card with an included header.
 * Each setter stores its model, ORs in a dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set. After
 * that it runs the included header binding. invalidateAll and hasPendingBindings also reach the
 * included binding, so both layouts rebind together and report pending work together.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import app.BR;
import app.R;
import app.chat.BindingAdapters;
import app.user.User;
import app.note.Note;

public class NoteBindingImpl extends NoteBindingBase {

  @Nullable
  private static final IncludedLayouts includes = new IncludedLayouts(6);
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // The layout at slot 1 includes layout_note_header, whose binding lands in slot 4. Slot 5 is
    // the subtitle, found by id.
    includes.setIncludes(1,
        new String[] {"layout_note_header"},
        new int[] {4},
        new int[] {R.layout.layout_note_header});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.noteSubtitle, 5);
  }

  // views
  @NonNull
  private final MaterialCardView card;

  @NonNull
  private final ConstraintLayout layout;

  // state
  // 0x2: item changed, 0x4: header changed, 0x8: rebind everything
  private long dirtyFlags = -1L;

  public NoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
  }

  private NoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (UserHeaderBaseBinding) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
    );
    this.setContainedBinding(this.layoutNoteHeader);
    this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.layout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.layout.setTag(null);
    // Tags are cleared on the views reached by tag. The subtitle, found by id, keeps its tag.
    this.title.setTag(null);
    this.body.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    layoutNoteHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (layoutNoteHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setHeader(@Nullable Note header) {
    this.header = header;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.header);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable User item) {
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Nullable
    User itemNonNull = item;
    // Nullable
    Note headerNonNull = header;
    // Nullable
    String headerFormattedCreatedAtString = null;
    // Nullable
    String headerNoteString = null;
    // 0xc is header changed (0x4) or rebind everything (0x8). A null header leaves both strings
    // null, and those nulls are what reach the title and body.
    if ((dirtyFlags & 0xcL) != 0) {
      if (headerNonNull != null) {
        // read header.formattedCreatedAt
        headerFormattedCreatedAtString = headerNonNull.getFormattedCreatedAt();
        // read header.note
        headerNoteString = headerNonNull.getNote();
      }
    }

    // 0xa is item changed (0x2) or rebind everything. For example, setItem alone leaves 0x2, which
    // passes here but fails both 0xc checks, so the text views keep their content.
    if ((dirtyFlags & 0xaL) != 0) {

      this.layoutNoteHeader.setProfile(itemNonNull);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      TextViewBindingAdapter.setText(this.title, headerFormattedCreatedAtString);
      TextViewBindingAdapter.setText(this.body, headerNoteString);
      // Body visibility follows whether the note text is empty.
      BindingAdapters.setVisibleIfNotEmpty(this.body, headerNoteString);
    }
    // Runs after setProfile, so the header binding applies the new profile in this same pass.
    executeBindingsOn(layoutNoteHeader);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id other than header or item returns false, telling the caller the variable does not
    // belong here.
    if (BR.header == variableId) {
      setHeader((app.note.Note) variable);
      return true;
    }
    if (BR.item == variableId) {
      setItem((app.user.User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
