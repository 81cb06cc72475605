/*
 * Binds a user's picture, full name and designation into an included profile layout inside a
 * header. The constructor maps seven slots, registers the profile binding as contained and marks
 * everything dirty. setProfile sets a flag bit and schedules a rebind. executeBindings reads the
 * user's three values and passes them to the included binding before running its pass. The
 * buttons, barrier and progress bar are held for callers but receive no bound values.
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

public class UserHeaderBinding extends UserHeaderBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The profile layout is included directly in the root (slot 0) and its binding takes slot
        // 1; the other views are found by id into slots 2 to 6.
        sIncludes.setIncludes(0, 
            new String[] {"layout_user_profile"},
            new int[] {1},
            new int[] {app.R.layout.layout_user_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 2);
        sViewsWithIds.put(R.id.menu, 3);
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.delete, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UserHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor's parameter order, slot 5 (delete) becomes imageError, 3
        // (menu) imageNoteOptions, 4 (edit) imageLock and 6 (loading) progressBar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (app.profile.UserProfileBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            );
        setContainedBinding(this.profile);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit and 0x2 the profile bit, so mask 0x6 in
                // executeBindings covers either one.
                mDirtyFlags = 0x4L;
        }
        // Here profile is the included binding field, which is invalidated along with this one.
        profile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profile.hasPendingBindings()) {
            return true;
        }
        return false;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This local profile is the user and shadows the field of the same name; below, the
        // included binding is reached through this.profile.
        app.user.User profile = mProfile;
        java.lang.String profileProfilePicture = null;
        java.lang.String profileFullName = null;
        java.lang.String profileDesignation = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null user leaves all three strings null, and those nulls are still passed on
                // to the included binding.
                if (profile != null) {
                    // read profile.profilePicture
                    profileProfilePicture = profile.getProfilePicture();
                    // read profile.fullName
                    profileFullName = profile.getFullName();
                    // read profile.designation
                    profileDesignation = profile.getDesignation();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.profile.setDesignation(profileDesignation);
            this.profile.setFullName(profileFullName);
            this.profile.setProfilePicture(profileProfilePicture);
        }
        // Flushes the included binding after its three setters so it applies the new values in
        // this same pass.
        executeBindingsOn(this.profile);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
