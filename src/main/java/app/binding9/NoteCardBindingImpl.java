/*
 * Renders a Note's creation time and text, and a User profile, for a card whose view and model
 * fields are declared in the superclass. setAnalysisSource and setImageSource each store their
 * model, set a dirty bit and request a rebind. executeBindings copies and clears the bits, then
 * updates the header binding and the two text views as their bits require. It ends by running the
 * included binding. The variable ids header and item route to these two setters, and the
 * property-change notices use those same ids.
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

/**
 * Binds an item model to the included header binding and a header model to two text views. The
 * layoutNoteHeader, analysisState and imageState fields come from the superclass.
 */
public class NoteCardBindingImpl extends ViewStateBinding {

  @Nullable
  private static final IncludedLayouts includes = new IncludedLayouts(5);
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // Slot 1 includes layout_note_header, whose binding goes into slot 4. viewIds is null, so no
    // slot is found by id.
    includes.setIncludes(1,
        new String[] {"layout_note_header"},
        new int[] {4},
        new int[] {R.layout.layout_note_header});
    viewIds = null;
  }

  // views
  @NonNull
  private final MaterialCardView card;

  @NonNull
  private final ConstraintLayout layout;
  // state
  // 0x2: image source changed, 0x4: analysis source changed, 0x8: rebind everything
  private long dirtyFlags = -1L;

  public NoteCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
  }

  private NoteCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (UserHeaderBaseBinding) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );
    this.setContainedBinding(this.layoutNoteHeader);
    this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.layout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.layout.setTag(null);
    // hintText later shows the creation time, and counterText shows the note text.
    this.hintText.setTag(null);
    this.counterText.setTag(null);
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
  public void setAnalysisSource(@Nullable Note analysisSource) {
    this.analysisState = analysisSource;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    // Announces the change under BR.header even though the setter name differs. That matches the
    // id that setVariable routes here.
    notifyPropertyChanged(BR.header);
    super.requestRebind();
  }

  @Override
  public void setImageSource(@Nullable User imageSource) {
    this.imageState = imageSource;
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
    User imageSourceNonNull = imageState;
    // Nullable
    Note analysisSourceNonNull = analysisState;
    // Nullable
    String analysisSourceFormattedCreatedAtString = null;
    // Nullable
    String analysisSourceNoteString = null;
    // 0xc covers analysis source changed (0x4) and rebind everything (0x8). With a null note, both
    // strings stay null.
    if ((dirtyFlags & 0xcL) != 0) {
      if (analysisSourceNonNull != null) {
        // read analysisSource.formattedCreatedAt
        analysisSourceFormattedCreatedAtString = analysisSourceNonNull.getFormattedCreatedAt();
        // read analysisSource.note
        analysisSourceNoteString = analysisSourceNonNull.getNote();
      }
    }

    // 0xa covers image source changed (0x2) and rebind everything. For example, flags 0x6 after
    // both setters pass here and also pass the 0xc checks, so all three targets are updated.
    if ((dirtyFlags & 0xaL) != 0) {

      this.layoutNoteHeader.setProfile(imageSourceNonNull);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      TextViewBindingAdapter.setText(this.hintText, analysisSourceFormattedCreatedAtString);
      TextViewBindingAdapter.setText(this.counterText, analysisSourceNoteString);
      BindingAdapters.setVisibleIfNotEmpty(this.counterText, analysisSourceNoteString);
    }
    // Runs on every pass, so pending work in the header binding is flushed even when no bit here
    // was set.
    executeBindingsOn(layoutNoteHeader);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports pending work when either this binding's bits or the header binding have any.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false. A variable of the wrong type fails the cast with a
    // ClassCastException.
    if (BR.header == variableId) {
      setAnalysisSource((app.note.Note) variable);
      return true;
    }
    if (BR.item == variableId) {
      setImageSource((app.user.User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
