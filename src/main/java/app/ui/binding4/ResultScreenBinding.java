/*
 * Drives the user result screen from a User (detail) and a ResourceStatus (loadState). setDetail
 * marks bit 0x8, setLoadState marks bit 0x10 and invalidateAll marks bit 0x20. executeBindings
 * snapshots and clears the bits, then uses mask 0x30 to set visibility of the three included
 * layouts and the scroll view from loadState. It uses mask 0x28 to fill texts and row visibility
 * from the user. The three included bindings are invalidated, checked for pending work and
 * executed together with this one.
 */
package app.ui.binding4;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import app.ui.ids.ViewIds;

public class ResultScreenBinding extends ResultScreenBaseBinding  {

    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots. The three includes occupy slots 12 to 14 inside the root (slot 0). They are
        // inflated from their StatesLayoutIds layouts in the listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(
            0,
            new String[] { "layout_offline_error", "layout_server_error", "layout_loading"},
            new int[] { 12, 13, 14},
            new int[] { StatesLayoutIds.layout_offline_error, StatesLayoutIds.layout_server_error, StatesLayoutIds.layout_loading});
        // Id-only views fill slots 15 to 22; slots 1 to 11 are found by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.headerLayout, 15);
        sViewsWithIds.put(ViewIds.bodyLayout, 16);
        sViewsWithIds.put(ViewIds.avatarImage, 17);
        sViewsWithIds.put(ViewIds.infoCard, 18);
        sViewsWithIds.put(ViewIds.shareButton, 19);
        sViewsWithIds.put(ViewIds.backButton, 20);
        sViewsWithIds.put(ViewIds.priceText, 21);
        sViewsWithIds.put(ViewIds.actionsLayout, 22);
    }
    
    private final android.widget.FrameLayout rootLayout;
    /**
     * Private views that only this class binds. shareContainer and the three rows are toggled by
     * phone numbers, and emailText shows the email.
     */
    @NonNull
    
    private final android.widget.LinearLayout shareContainer;
    @NonNull
    
    private final android.widget.TextView emailText;
    @NonNull
    
    private final android.widget.LinearLayout topRow;
    @NonNull
    
    private final android.widget.LinearLayout middleRow;
    @NonNull
    
    private final android.widget.LinearLayout bottomRow;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ResultScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 23-slot array, inflating the includes described by sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ResultScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots are reserved, though onFieldChange ignores every notification.
        super(bindingComponent, root, 3
            , (com.google.android.material.imageview.ShapeableImageView) bindings[17]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (app.includes.databinding.LoadingBinding) bindings[14]
            , (app.includes.databinding.OfflineErrorBinding) bindings[12]
            , (app.includes.databinding.ServerErrorBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Each include is linked as a contained binding, so it rebinds as part of this one.
        this.setContainedBinding(offlineErrorLayout);
        this.setContainedBinding(serverErrorLayout);
        this.setContainedBinding(loadingLayout);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareContainer = (android.widget.LinearLayout) bindings[10];
        this.shareContainer.setTag(null);
        this.emailText = (android.widget.TextView) bindings[5];
        this.emailText.setTag(null);
        this.topRow = (android.widget.LinearLayout) bindings[6];
        this.topRow.setTag(null);
        this.middleRow = (android.widget.LinearLayout) bindings[7];
        this.middleRow.setTag(null);
        this.bottomRow = (android.widget.LinearLayout) bindings[9];
        this.bottomRow.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside both masks, 0x28 and 0x30, so every view is refreshed on the
                // next pass.
                mDirtyFlags = 0x20L;
        }
        // The three includes are invalidated too, so a full refresh reaches them.
        serverErrorLayout.invalidateAll();
        loadingLayout.invalidateAll();
        offlineErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any included binding with pending work also makes this binding pending.
        if (serverErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (offlineErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    
          public void setLoadState(@Nullable resource.ResourceStatus _loadState) {
        this.loadState = _loadState;
        synchronized(this) {
            // Bit 0x10 selects the status-driven views through mask 0x30.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loadState);
        super.requestRebind();
        }
    @Override
    
          public void setDetail(@Nullable app.user.User _detail) {
        this.detail = _detail;
        synchronized(this) {
            // Bit 0x8 selects the user-driven views through mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock, so setters called during this pass mark bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.user.User detail = this.detail;
        resource.ResourceStatus loadState = this.loadState;
        // This single null check guards every getter below. A null user, or a pass where neither
        // 0x8 nor 0x20 is set, yields null for every string.
        final boolean detailJavaLangObjectNull = (detail) != (null);
        final java.lang.String valueReadFromStringDetailHomePhoneNumber = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getHomePhoneNumber()) : null;
        final java.lang.String valueReadFromStringDetailWorkPhoneNumber = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getWorkPhoneNumber()) : null;
        final java.lang.String valueReadFromStringDetailFullName = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getFullName()) : null;
        final java.lang.String valueReadFromStringDetailRoleRoleOrEmail = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getRoleOrEmail()) : null;
        final java.lang.String valueReadFromStringDetailDesignation = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getDesignation()) : null;
        // Each status flag compares loadState to a different enum value, so at most one of the
        // four is true. A null loadState makes all four false.
        final boolean valueForAutorenewValueReadFromBo = (0L != (0x30L & dirtyFlags))
            ? (loadState == resource.ResourceStatus.LOADING) : false;
        final java.lang.String valueReadFromStringDetailEmail = (detailJavaLangObjectNull&&(0L != (0x28L & dirtyFlags)))
            ? (detail.getEmail()) : null;
        final boolean valueForAutorenewValueReadFromBo2 = (0L != (0x30L & dirtyFlags))
            ? (loadState == resource.ResourceStatus.ERROR) : false;
        final boolean valueForAutorenewValueReadFromBo3 = (0L != (0x30L & dirtyFlags))
            ? (loadState == resource.ResourceStatus.OFFLINE_ERROR) : false;
        final boolean valueForContFormValueReadFromBo = (0L != (0x30L & dirtyFlags))
            ? (loadState == resource.ResourceStatus.SUCCESS) : false;
        // the content is only shown once loading succeeded
        final int valueForContFormValueReadFromBoValueForContFormViewGone;
        // 0 is View.VISIBLE and 8 is View.GONE. Only SUCCESS shows the scroll view; LOADING,
        // ERROR, OFFLINE_ERROR or null give 8. The 0 in the else branch is never applied, because
        // setVisibility below needs the same mask.
        if (0L != (0x30L & dirtyFlags)) {
            if (valueForContFormValueReadFromBo) {
                valueForContFormValueReadFromBoValueForContFormViewGone = 0;
            } else {
                valueForContFormValueReadFromBoValueForContFormViewGone = 8;
            }
        } else {
            valueForContFormValueReadFromBoValueForContFormViewGone = 0;
        }

        if ((dirtyFlags & 0x30L) != 0) {

            // offlineErrorLayout receives the LOADING flag, serverErrorLayout the OFFLINE_ERROR
            // flag and loadingLayout the ERROR flag. For example, loadState ERROR passes true only
            // to loadingLayout.
            this.offlineErrorLayout.setVisible(valueForAutorenewValueReadFromBo);
            this.serverErrorLayout.setVisible(valueForAutorenewValueReadFromBo3);
            this.loadingLayout.setVisible(valueForAutorenewValueReadFromBo2);
            this.scrollView.setVisibility(valueForContFormValueReadFromBoValueForContFormViewGone);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Phone numbers drive row visibility through BindingAdapters.setVisibleIfNotEmpty. The
            // home number controls shareContainer and bottomRow, and the work number controls
            // topRow and middleRow.
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.shareContainer, valueReadFromStringDetailHomePhoneNumber);
            app.binding3.TextViewUtil.setTextIfChanged(this.emailText, valueReadFromStringDetailEmail);
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.topRow, valueReadFromStringDetailWorkPhoneNumber);
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.middleRow, valueReadFromStringDetailWorkPhoneNumber);
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.bottomRow, valueReadFromStringDetailHomePhoneNumber);
            // As the code assigns them: full name to titleText, role or email to subtitleText,
            // home number to dateText, designation to statusText and work number to
            // descriptionText.
            app.binding3.TextViewUtil.setTextIfChanged(this.titleText, valueReadFromStringDetailFullName);
            app.binding3.TextViewUtil.setTextIfChanged(this.subtitleText, valueReadFromStringDetailRoleRoleOrEmail);
            app.binding3.TextViewUtil.setTextIfChanged(this.dateText, valueReadFromStringDetailHomePhoneNumber);
            app.binding3.TextViewUtil.setTextIfChanged(this.statusText, valueReadFromStringDetailDesignation);
            // statusText gets the designation as text and is then passed to setVisibleIfNotEmpty
            // with the same value.
            app.chat.BindingAdapters.setVisibleIfNotEmpty(this.statusText, valueReadFromStringDetailDesignation);
            app.binding3.TextViewUtil.setTextIfChanged(this.descriptionText, valueReadFromStringDetailWorkPhoneNumber);
        }
        // Runs on every pass regardless of dirty bits, so pending changes inside the includes are
        // applied too.
        ViewDataBinding.executeBindingsOn(this.serverErrorLayout);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.offlineErrorLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Maps the loadState and detail ids to their setters. Any other id returns false and changes
    // nothing, and a value of the wrong type fails the cast.
    if (BR.loadState == variableId) {
      setLoadState((resource.ResourceStatus) variable);
      return true;
    }
    if (BR.detail == variableId) {
      setDetail((app.user.User) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
