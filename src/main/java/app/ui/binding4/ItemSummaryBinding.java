/*
 * Binds one SummaryModel into a row: title, detail and subtitle text, a count, and an
 * active/inactive label whose text and background colour follow isActive. setSummary sets dirty
 * bit 0x1 and invalidateAll sets bit 0x2. executeBindings applies every output together when
 * either bit is set (mask 0x3). The views and the mSummary field are inherited from
 * SummaryBinding; this class fills and drives them.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.ui.ids.ColorRes;
import app.ui.ids.StringIds;
import app.ui.ids.ViewIds;

public class ItemSummaryBinding extends SummaryBinding  {

    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The barrier, the divider and three id-only text views sit in slots 6 to 10. Slots 1 to 5
        // are the bound text views, found through their layout tags.
        sViewsWithIds.put(ViewIds.barrier, 6);
        sViewsWithIds.put(ViewIds.textFive, 7);
        sViewsWithIds.put(ViewIds.textThree, 8);
        sViewsWithIds.put(ViewIds.textEight, 9);
        sViewsWithIds.put(ViewIds.divider, 10);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemSummaryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The ten views follow SummaryBinding's constructor order, with the
        // barrier and divider first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textLatest.setTag(null);
        this.textMessage.setTag(null);
        this.textOther.setTag(null);
        this.textDatabase.setTag(null);
        this.tittleMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-views bit. It lies inside the 0x3 mask, so everything is
                // refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    
          public void setSummary(@Nullable app.user.SummaryModel _summary) {
        // Stores into the mSummary field inherited from SummaryBinding, then marks bit 0x1 under
        // the lock.
        this.mSummary = _summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers, then schedules a rebind rather than binding immediately.
        notifyPropertyChanged(BindingBr.summary);
        super.requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the summary id is handled. Any other id returns false and leaves state untouched,
        // and a value of the wrong type fails the cast.
        if (BindingBr.summary == variableId) {
            setSummary((app.user.SummaryModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock, so setter calls during this pass mark bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.user.SummaryModel summary = this.mSummary;

        // A null summary reads as inactive, with null texts and a count of "0".
        final boolean valueReadFromBoolean = 0L != (0x3L & dirtyFlags)
            ? (summary == null ? false : summary.isActive()) : false;
        final java.lang.String valueReadFromStringSubtitle = 0L != (0x3L & dirtyFlags)
            ? (summary == null ? null : summary.getSubtitle()) : null;
        // Carries the active flag into the background colour choice below.
        final boolean valueForViewValueColorVa = valueReadFromBoolean
           ? true : false;
        final java.lang.String valueReadFromIntCount = 0L != (0x3L & dirtyFlags)
            ? (summary == null ? "0" : summary.getCount()) : null;
        final java.lang.String valueReadFromStringDetail = 0L != (0x3L & dirtyFlags)
            ? (summary == null ? null : summary.getDetail()) : null;
        final java.lang.String valueReadFromStringTitle = 0L != (0x3L & dirtyFlags)
            ? (summary == null ? null : summary.getTitle()) : null;
        final java.lang.String textSixTextActiveValueTextInactive;
        if (0L != (0x3L & dirtyFlags)) {
            if (valueReadFromBoolean) {
                // The label comes from string resources through textDatabase's Resources. For
                // example, isActive true gives StringIds.active and false gives
                // StringIds.inactive.
                textSixTextActiveValueTextInactive = textDatabase.getResources().getString(StringIds.active);
            } else {
                textSixTextActiveValueTextInactive = textDatabase.getResources().getString(StringIds.inactive);
            }
        } else {
            textSixTextActiveValueTextInactive = null;
        }
        final java.lang.String valueTextSeven = (0L != (0x3L & dirtyFlags))
            ? (String.valueOf(valueReadFromIntCount)) : null;
        final int viewValueColorValueColorActiveValueColorInactive;
        if (0L != (0x3L & dirtyFlags)) {
            if (valueForViewValueColorVa) {
                // getColorFromResource resolves ColorRes.active or ColorRes.inactive against
                // textDatabase. The 0 in the else branch is never applied, because the setters
                // below need the same mask.
                viewValueColorValueColorActiveValueColorInactive = ViewDataBinding.getColorFromResource(textDatabase, ColorRes.active);
            } else {
                viewValueColorValueColorActiveValueColorInactive = ViewDataBinding.getColorFromResource(textDatabase, ColorRes.inactive);
            }
        } else {
            viewValueColorValueColorActiveValueColorInactive = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            app.binding3.TextViewUtil.setTextIfChanged(this.textLatest, valueReadFromStringTitle);
            app.binding3.TextViewUtil.setTextIfChanged(this.textMessage, valueReadFromStringDetail);
            app.binding3.TextViewUtil.setTextIfChanged(this.textOther, valueReadFromStringSubtitle);
            // textDatabase gets its background from the colour wrapped by
            // ColorDrawableUtil.fromColor before its label text is set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textDatabase, app.binding3.ColorDrawableUtil.fromColor(viewValueColorValueColorActiveValueColorInactive));
            app.binding3.TextViewUtil.setTextIfChanged(this.textDatabase, textSixTextActiveValueTextInactive);
            // tittleMessage shows the count string, not a title.
            app.binding3.TextViewUtil.setTextIfChanged(this.tittleMessage, valueTextSeven);
        }
    }
}
