/*
 * Turns a Team and a load status into detail text and list visibility. Each setter stores its
 * value, sets a dirty bit and requests a rebind: 0x1 is sessionState, 0x2 is uiState, and
 * invalidateAll uses 0x4. executeBindings later reads and clears the bits under the lock and
 * updates only the views whose inputs changed. The team fills the three text views, and the status
 * decides whether the list is shown.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.ui.ids.StringIds;
import app.ui.ids.ViewIds;

public class DetailContentBinding extends DetailBaseBinding  {

    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression are mapped to slots 5 to 7 of the
        // bindings array. Slot 0 is the root, and slots 1 to 4 are the bound views.
        sViewsWithIds.put(ViewIds.appBar, 5);
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.scrollContainer, 7);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x4, the
     * bit for rebinding everything.
     */
    private long mDirtyFlags = -1L;

    public DetailContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an 8-slot array, indexed as the private constructor
        // expects. No layouts are included, so sIncludes is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DetailContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are registered, which matches onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. The root is then tagged with
        // this binding, and a first full rebind is scheduled.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings (0x5 and 0x6), so every view
                // is refreshed on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to consume it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    
          public void setSessionState(@Nullable model.course.Team _sessionState) {
        this.sessionState = _sessionState;
        // The lock guards mDirtyFlags against a setter racing the read-and-clear in
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told the variable changed. executeBindings is then scheduled rather than
        // run at once, so several setter calls in a row share one pass.
        notifyPropertyChanged(BindingBr.sessionState);
        super.requestRebind();
        }
    @Override
    
          public void setUiState(@Nullable resource.ResourceStatus _uiState) {
        this.uiState = _uiState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingBr.uiState);
        super.requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes the generic variable id to the typed setter. The cast throws ClassCastException
        // for a value of the wrong type, and an unknown id returns false without touching state.
        if (BindingBr.sessionState == variableId) {
            setSessionState((model.course.Team) variable);
        } else if (BindingBr.uiState == variableId) {
            setUiState((resource.ResourceStatus) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock, so a setter that runs during this pass sets fresh
            // bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        model.course.Team sessionState = this.sessionState;
        resource.ResourceStatus uiState = this.uiState;
        // Mask 0x5 is true when sessionState changed (0x1) or everything was invalidated (0x4). A
        // null team yields null texts and a user count of 0.
        final java.lang.String valueReadFromStringTeamDescription = 0L != (0x5L & dirtyFlags)
            ? (sessionState == null ? null : sessionState.getTeamDescription()) : null;
        final boolean valueForRvTeamsValueReadFromBo = (0L != (0x6L & dirtyFlags))
            ? (uiState == resource.ResourceStatus.SUCCESS) : false;
        final int valueReadFromIntUserCount = 0L != (0x5L & dirtyFlags)
            ? (sessionState == null ? 0 : sessionState.getUserCount()) : 0;
        final java.lang.String valueReadFromStringTeamName = 0L != (0x5L & dirtyFlags)
            ? (sessionState == null ? null : sessionState.getTeamName()) : null;
        // The count is formatted with the usersCountFormat string resource. A null team therefore
        // still shows the format filled with 0, not blank text.
        final java.lang.String valueSubtitleText = (0L != (0x5L & dirtyFlags))
            ? (String.format(subtitleText.getResources().getString(StringIds.usersCountFormat), valueReadFromIntUserCount)) : null;
        // the list is only shown once loading succeeded
        final int valueForRvTeamsValueReadFromBoValueForRvTeamsViewGone;
        // 0 is View.VISIBLE and 8 is View.GONE. For example, uiState LOADING gives 8 and hides the
        // list, while SUCCESS gives 0. When mask 0x6 is clear, the value is never applied, because
        // setVisibility below sits behind the same mask.
        if (0L != (0x6L & dirtyFlags)) {
            if (valueForRvTeamsValueReadFromBo) {
                valueForRvTeamsValueReadFromBoValueForRvTeamsViewGone = 0;
            } else {
                valueForRvTeamsValueReadFromBoValueForRvTeamsViewGone = 8;
            }
        } else {
            valueForRvTeamsValueReadFromBoValueForRvTeamsViewGone = 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // As the code assigns them, titleText gets the team description, subtitleText the
            // formatted count and captionText the team name.
            app.binding3.TextViewUtil.setTextIfChanged(this.titleText, valueReadFromStringTeamDescription);
            app.binding3.TextViewUtil.setTextIfChanged(this.subtitleText, valueSubtitleText);
            app.binding3.TextViewUtil.setTextIfChanged(this.captionText, valueReadFromStringTeamName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.listView.setVisibility(valueForRvTeamsValueReadFromBoValueForRvTeamsViewGone);
        }
    }
}
