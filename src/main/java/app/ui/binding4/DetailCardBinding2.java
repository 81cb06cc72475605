/*
 * Renders a status and a pair of team counts into a detail-card screen. setState and setCounts,
 * called directly or through setVariable, store a value, set a dirty bit and request a rebind.
 * executeBindings then takes and clears the dirty bits. It shows only the included state layout
 * that matches the status, with none shown for SUCCESS or null, and shows the scroll view only for
 * SUCCESS. It also writes the member and active counts as text. Each included state binding is
 * registered as a child, invalidated together with this one, flushed at the end of every pass and
 * checked by hasPendingBindings.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.binding3.TextViewUtil;
import resource.ResourceStatus;
import model.TeamDetails;

public class DetailCardBinding2 extends DetailBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        // The four includes found under the frame layout in slot 1 go into slots 5 to 8, in this
        // order: offline error, server error, loading, empty placeholder.
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(26);
        includedLayouts.setIncludes(1, new String[]{"layout_offline_error", "layout_server_error", "layout_loading", "layout_empty_placeholder"}, new int[]{5, 6, 7, 8}, new int[]{app.includes.StatesLayoutIds.layout_offline_error, app.includes.StatesLayoutIds.layout_server_error, app.includes.StatesLayoutIds.layout_loading, app.includes.StatesLayoutIds.layout_empty_placeholder});
        // Views found only by id take slots 9 to 25. Slots 0 to 4 hold views that carry binding
        // tags.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(app.ViewIds.app_bar, 9);
        viewIndexes.put(app.ViewIds.toolbar, 10);
        viewIndexes.put(app.ViewIds.refresh_layout, 11);
        viewIndexes.put(app.ViewIds.caption_text, 12);
        viewIndexes.put(app.ViewIds.primary_card, 13);
        viewIndexes.put(app.ViewIds.left_column, 14);
        viewIndexes.put(app.ViewIds.secondary_icon, 15);
        viewIndexes.put(app.ViewIds.value_text, 16);
        viewIndexes.put(app.ViewIds.footer_barrier, 17);
        viewIndexes.put(app.ViewIds.secondary_card, 18);
        viewIndexes.put(app.ViewIds.right_column, 19);
        viewIndexes.put(app.ViewIds.primary_icon, 20);
        viewIndexes.put(app.ViewIds.subtitle_text, 21);
        viewIndexes.put(app.ViewIds.subtitle_barrier, 22);
        viewIndexes.put(app.ViewIds.title_barrier, 23);
        viewIndexes.put(app.ViewIds.title_text, 24);
        viewIndexes.put(app.ViewIds.list, 25);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    private final android.widget.FrameLayout frameLayout;
    /**
     * These views are separate from the inherited titleText and subtitleText, which come from
     * slots 24 and 21. The views from slots 3 and 4 are the ones that receive the count strings.
     */
    private final android.widget.TextView titleText2;
    private final android.widget.TextView subtitleText2;
    /**
     * Before the constructor's invalidateAll runs, every bit is set.
     */
    private long mDirtyFlags = -1L;

    public DetailCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewIndexes));
    }
    private DetailCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's parameters come in a fixed order, so each cast must pull the slot
        // that mapBindings filled for that view. A mismatched slot number either makes the cast
        // throw ClassCastException or binds the wrong view.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (androidx.constraintlayout.widget.Barrier) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (app.includes.databinding.EmptyPlaceholderBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (app.includes.databinding.LoadingBinding) bindings[7]
            , (app.includes.databinding.OfflineErrorBinding) bindings[5]
            , (app.includes.databinding.ServerErrorBinding) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            );
        // Each included binding becomes a child of this one, so its rebind requests go through
        // this binding.
        this.setContainedBinding(stateLayout);
        this.setContainedBinding(loadingLayout);
        this.setContainedBinding(offlineErrorLayout);
        this.setContainedBinding(serverErrorLayout);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[3];
        this.titleText2.setTag(null);
        this.subtitleText2 = (android.widget.TextView) bindings[4];
        this.subtitleText2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x10 for counts, 0x20 for status and 0x40 for a full rebind. A full
                // invalidation replaces any bits still pending.
                mDirtyFlags = 0x40L;
        }
        // The children are invalidated too, so their views are also refreshed on the next pass.
        this.offlineErrorLayout.invalidateAll();
        this.serverErrorLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        this.stateLayout.invalidateAll();
        requestRebind();
    }


    @Override
    public void setState(ResourceStatus state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingBr.status);
        super.requestRebind();
    }

    @Override
    public void setCounts(TeamDetails counts) {
        this.counts = counts;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingBr.counts);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the status and counts ids. The casts expect the caller to pass a
        // ResourceStatus or a TeamDetails.
        if (BindingBr.status == variableId) {
            setState((ResourceStatus) variable);
        } else if (BindingBr.counts == variableId) {
            setCounts((TeamDetails) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals default to zero, null or false, so every view still receives a value when its
        // input is null.
        TeamDetails counts = this.counts;
        int countsMemberCount = 0;
        java.lang.String countsMemberCountJavaLangString = null;
        int countsActiveCount = 0;
        ResourceStatus state = this.state;
        java.lang.String countsActiveCountJavaLangString = null;
        boolean stateEmptyJavaLangObjectNull = false;
        int stateSuccess1Success0 = 0;
        boolean stateLoading = false;
        boolean stateOfflineError = false;
        boolean stateError = false;

        // 0x50 is the counts bit together with the full-rebind bit.
        if ((dirtyFlags & 0x50L) != 0) {



                // A null counts object leaves both numbers at 0, so the texts become "0" and "0".
                // With memberCount 12 and activeCount 5 the texts become "12" and "5".
                if (counts != null) {
                    // read counts.memberCount
                    countsMemberCount = counts.memberCount;
                    // read counts.activeCount
                    countsActiveCount = counts.activeCount;
                }


                // read (counts.memberCount)
                countsMemberCountJavaLangString = java.lang.String.valueOf(countsMemberCount);
                // read (counts.activeCount)
                countsActiveCountJavaLangString = java.lang.String.valueOf(countsActiveCount);
        }
        // 0x60 is the status bit together with the full-rebind bit.
        if ((dirtyFlags & 0x60L) != 0) {


                // The comparisons are by identity, so a null status makes every flag false: no
                // state layout shows and the scroll view becomes GONE.
                stateLoading = (state) == (ResourceStatus.LOADING);
                stateEmptyJavaLangObjectNull = (state) == (ResourceStatus.EMPTY);
                stateError = (state) == (ResourceStatus.ERROR);
                stateOfflineError = (state) == (ResourceStatus.OFFLINE_ERROR);
                stateSuccess1Success0 = ((state) == (ResourceStatus.SUCCESS)) ? (1) : (0);
                if((dirtyFlags & 0x60L) != 0) {
                    if(stateSuccess1Success0 != 0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // The same variable is reused. It now holds View.VISIBLE for SUCCESS and View.GONE
                // for any other status, including null.
                stateSuccess1Success0 = (stateSuccess1Success0 != 0) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x60L) != 0) {

                // For example, with status ERROR only serverErrorLayout is visible, the other
                // three state layouts are hidden, and the scroll view is gone.
                this.stateLayout.setVisible(stateEmptyJavaLangObjectNull);

                this.loadingLayout.setVisible(stateLoading);

                this.offlineErrorLayout.setVisible(stateOfflineError);

                this.serverErrorLayout.setVisible(stateError);
            this.scrollView.setVisibility(stateSuccess1Success0);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The texts are written only when counts or a full rebind are dirty, so a change of
            // status alone leaves them as they are.
            TextViewUtil.setTextIfChanged(this.titleText2, countsMemberCountJavaLangString);
            TextViewUtil.setTextIfChanged(this.subtitleText2, countsActiveCountJavaLangString);
        }
        // The children are flushed on every pass, even when no bit here was dirty, because their
        // own pending changes are tracked separately.
        ViewDataBinding.executeBindingsOn(this.offlineErrorLayout);
        ViewDataBinding.executeBindingsOn(this.serverErrorLayout);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.stateLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of the four included bindings still has work,
        // stopping at the first one that does.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offlineErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (serverErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (stateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
