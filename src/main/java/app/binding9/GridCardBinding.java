/*
 * Binds a note and a user profile onto a card whose header is an included layout. The constructor
 * maps the inflated views into a six-slot array, stores them and marks everything dirty. setNote
 * and setProfile each record their change as a bit in mDirtyFlags and schedule a rebind.
 * executeBindings later reads and clears those bits to decide which views to refresh. The header
 * binding is invalidated, checked for pending work and executed together with this one, so the
 * card and its header update in the same pass.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.notes.BR;
import app.notes.R;

public class GridCardBinding extends GridCardBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots in all: slot 1, the content layout, contains the included
        // layout_note_header, and that header's binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_note_header"},
            new int[] {4},
            new int[] {R.layout.layout_note_header});
        sViewsWithIds = new SparseIntArray();
        // The grid is located by its id and put in slot 5.
        sViewsWithIds.put(R.id.grid, 5);
    }
    /**
     * Bit 0x2 marks a changed profile, 0x4 a changed note and 0x8 a full invalidate. The -1 start
     * value is overwritten by the invalidateAll call at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public GridCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GridCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as 5 to grid, 4 to the header binding, 3 to title and 2 to subtitle; the 1
        // passed first is the local field count.
        super(bindingComponent, root, 1
            , (androidx.gridlayout.widget.GridLayout) bindings[5]
            , (app.binding9.UserHeaderBaseBinding) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.layoutNoteHeader);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears each view's tag now that the view is held in a field.
        this.cardView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit, which both masks in executeBindings include,
                // and cascades to the header before scheduling the rebind.
                mDirtyFlags = 0x8L;
        }
        layoutNoteHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while either this card or its header has bits not yet cleared by a
            // binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoteHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setNote(@Nullable app.note.Note Note) {
        // The value is stored before the bit is set, so the pass this schedules always sees the
        // new note.
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }
    @Override
    public void setProfile(@Nullable app.user.User Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter called while this pass runs
            // sets bits for the next pass instead of having them wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.user.User profile = mProfile;
        java.lang.String noteFormattedCreatedAt = null;
        java.lang.String noteNote = null;
        app.note.Note note = mNote;

        // Mask 0xc is the note bit plus the invalidate bit. For example, after setProfile alone
        // the flags are 0x2, and 0x2 & 0xc is 0, so the note is not read and both texts are left
        // alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null note both strings stay null and are still passed on to the text and
                // visibility updates below.
                if (note != null) {
                    // read note.formattedCreatedAt
                    noteFormattedCreatedAt = note.getFormattedCreatedAt();
                    // read note.note
                    noteNote = note.getNote();
                }
        }
        // Mask 0xa is the profile bit plus the invalidate bit, so the header receives the profile
        // after setProfile or invalidateAll but not after setNote alone (0x4 & 0xa is 0).
        if ((dirtyFlags & 0xaL) != 0) {

            this.layoutNoteHeader.setProfile(profile);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            app.binding3.TextViewUtil.setTextIfChanged(this.titleText, noteFormattedCreatedAt);
            app.binding3.TextViewUtil.setTextIfChanged(this.subtitleText, noteNote);
            // The subtitle's visibility is driven by the same note text that fills it.
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.subtitleText, noteNote);
        }
        // Runs after the header was handed the profile above, so the header applies that value
        // within this same pass.
        executeBindingsOn(layoutNoteHeader);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its typed setter. An object of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false.
        if (BR.note == variableId) {
            setNote((app.note.Note) variable);
            return true;
        }
        if (BR.profile == variableId) {
            setProfile((app.user.User) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field change callbacks never mark anything dirty here.
        return false;
    }
}
