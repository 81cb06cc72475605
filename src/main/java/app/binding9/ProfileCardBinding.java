/*
 * Binds a note and a profile onto a card with an included user header and a share action row. The
 * constructor maps seven slots, links the header as a contained binding and marks everything
 * dirty. setNote and setProfile each set one flag bit and schedule a rebind. executeBindings
 * clears the flags, refreshes only what those bits cover, then runs the header's own pass. The
 * actions bar and share button are only held for callers; no value is bound to them.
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

public class ProfileCardBinding extends ProfileCardBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: the included layout_note_header sits inside slot 1 and its
        // binding takes slot 4, while actions and shareButton are found by id into slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_note_header"},
            new int[] {4},
            new int[] {R.layout.layout_note_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actions, 5);
        sViewsWithIds.put(R.id.shareButton, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public ProfileCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 goes to shareButton, 5 to actions, 4 to the header, 3 to title and 2 to subtitle;
        // the 1 passed first is the local field count.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (app.binding9.UserHeaderBaseBinding) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Ties layoutNoteHeader to this binding as its container.
        setContainedBinding(this.layoutNoteHeader);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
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
                // 0x8 is the invalidate bit, 0x2 marks the profile and 0x4 the note. Both masks in
                // executeBindings include 0x8, so this refreshes every view.
                mDirtyFlags = 0x8L;
        }
        layoutNoteHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here too.
        if (layoutNoteHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setNote(@Nullable app.note.Note Note) {
        // The note is stored before the flag is set, so the scheduled pass reads the new value.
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
            // Taking and clearing the flags under the lock means a setter racing this pass sets a
            // bit for the next pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.user.User profile = mProfile;
        java.lang.String noteFormattedCreatedAt = null;
        java.lang.String profileNote = null;
        app.note.Note note = mNote;

        // For example, calling setNote and then setProfile before the pass gives 0x6. Then 0x6 &
        // 0xc is 4 and 0x6 & 0xa is 2, so both the texts and the header are refreshed.
        if ((dirtyFlags & 0xcL) != 0) {



                // profileNote holds the note's own text from getNote, not anything from the
                // profile. With a null note both strings stay null.
                if (note != null) {
                    // read note.formattedCreatedAt
                    noteFormattedCreatedAt = note.getFormattedCreatedAt();
                    // read note.note
                    profileNote = note.getNote();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.layoutNoteHeader.setProfile(profile);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            app.binding3.TextViewUtil.setTextIfChanged(this.titleText, noteFormattedCreatedAt);
            // Only the text is set; the subtitle's visibility is left as it is.
            app.binding3.TextViewUtil.setTextIfChanged(this.subtitleText, profileNote);
        }
        // Runs the header's bindings in this pass, after the header was handed the profile above.
        executeBindingsOn(layoutNoteHeader);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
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
        return false;
    }
}
