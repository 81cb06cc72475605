/*
 * Binds an estimate.DorvaVanCustomer (detailData), an estimate.DorvaVanJob (summaryData) and a
 * resource.Resource (data) onto a detail screen of 87 mapped views and one included states layout.
 * Each setter stores its value, sets its own dirty bit, notifies observers and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views whose
 * inputs changed. The included layoutStates binding receives data, runs at the end of each pass,
 * and its pending work counts toward hasPendingBindings. The constructor ends with invalidateAll,
 * so the first pass fills every view.
 */
package app.ui.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.ResourceIds;
import app.resources.StringRes;
import app.includes.StatesLayoutIds;
import app.chat.BindingAdapters;
import resource.ResourceStatus;

/**
 * Keeps the three variables in inherited fields (mDetailData, mSummaryData, mData) and drives the
 * included layoutStates binding from data.
 */
public class DetailBindingImpl extends DetailBinding  {

    /**
     * Describes the single include: the view at slot 1 encloses the layout_states layout, and that
     * layout's binding lands in slot 11 of the 87-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource IDs of views found by ID rather than by binding tag to their slots in the
     * bindings array; the static block fills slots 12 to 86.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout from slot 0; the constructor clears its binding tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * FrameLayout from slot 1, the view that encloses the included states layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * TextView from slot 10, which shows the job category name taken from summaryData.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    // 0x2 detailData, 0x4 data, 0x8 summaryData; 0x10 marks every binding dirty
    private long mDirtyFlags = -1L;

    static {
        // 87 is the total slot count and matches the size passed to mapBindings: slots 0 to 10 are
        // tagged views, 11 is the include and 12 to 86 are views found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(87);
        String[] includes0 = new String[]{"layout_states"};
        int[] includes1 = new int[]{11};
        // The first argument, 1, is the slot of the enclosing FrameLayout; the include's name, its
        // slot 11 and its layout resource go in parallel arrays whose lengths must agree.
        sIncludes.setIncludes(1, includes0, includes1,
                new int[]{StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a resource ID with the slot where mapBindings stores that view; these
        // slot numbers must match the indices cast in the private constructor, or a view lands in
        // the wrong field or fails its cast.
        sViewsWithIds.put(ResourceIds.appBar, 12);
        sViewsWithIds.put(ResourceIds.toolbar, 13);
        sViewsWithIds.put(ResourceIds.detailText14, 14);
        sViewsWithIds.put(ResourceIds.detailCard15, 15);
        sViewsWithIds.put(ResourceIds.detailInputLayout16, 16);
        sViewsWithIds.put(ResourceIds.detailInput17, 17);
        sViewsWithIds.put(ResourceIds.detailText18, 18);
        sViewsWithIds.put(ResourceIds.detailCard19, 19);
        sViewsWithIds.put(ResourceIds.detailInputLayout20, 20);
        sViewsWithIds.put(ResourceIds.detailInput21, 21);
        sViewsWithIds.put(ResourceIds.detailRow22, 22);
        sViewsWithIds.put(ResourceIds.detailGroup, 23);
        sViewsWithIds.put(ResourceIds.detailRow24, 24);
        sViewsWithIds.put(ResourceIds.detailText25, 25);
        sViewsWithIds.put(ResourceIds.detailRow26, 26);
        sViewsWithIds.put(ResourceIds.detailRow27, 27);
        sViewsWithIds.put(ResourceIds.detailText28, 28);
        sViewsWithIds.put(ResourceIds.detailText29, 29);
        sViewsWithIds.put(ResourceIds.detailIcon30, 30);
        sViewsWithIds.put(ResourceIds.detailText31, 31);
        sViewsWithIds.put(ResourceIds.detailText32, 32);
        sViewsWithIds.put(ResourceIds.detailText33, 33);
        sViewsWithIds.put(ResourceIds.detailText34, 34);
        sViewsWithIds.put(ResourceIds.detailButton35, 35);
        sViewsWithIds.put(ResourceIds.detailText36, 36);
        sViewsWithIds.put(ResourceIds.detailRow37, 37);
        sViewsWithIds.put(ResourceIds.detailSwitch, 38);
        sViewsWithIds.put(ResourceIds.detailRow39, 39);
        sViewsWithIds.put(ResourceIds.detailText40, 40);
        sViewsWithIds.put(ResourceIds.detailText41, 41);
        sViewsWithIds.put(ResourceIds.detailIcon42, 42);
        sViewsWithIds.put(ResourceIds.detailText43, 43);
        sViewsWithIds.put(ResourceIds.detailText44, 44);
        sViewsWithIds.put(ResourceIds.detailText45, 45);
        sViewsWithIds.put(ResourceIds.detailText46, 46);
        sViewsWithIds.put(ResourceIds.detailButton47, 47);
        sViewsWithIds.put(ResourceIds.detailText48, 48);
        sViewsWithIds.put(ResourceIds.detailCard49, 49);
        sViewsWithIds.put(ResourceIds.detailInputLayout50, 50);
        sViewsWithIds.put(ResourceIds.detailInput51, 51);
        sViewsWithIds.put(ResourceIds.detailInputLayout52, 52);
        sViewsWithIds.put(ResourceIds.detailInput53, 53);
        sViewsWithIds.put(ResourceIds.detailInputLayout54, 54);
        sViewsWithIds.put(ResourceIds.detailInput55, 55);
        sViewsWithIds.put(ResourceIds.detailInputLayout56, 56);
        sViewsWithIds.put(ResourceIds.detailDropdown, 57);
        sViewsWithIds.put(ResourceIds.detailText58, 58);
        sViewsWithIds.put(ResourceIds.tagsView, 59);
        sViewsWithIds.put(ResourceIds.detailList60, 60);
        sViewsWithIds.put(ResourceIds.detailRow61, 61);
        sViewsWithIds.put(ResourceIds.detailText62, 62);
        sViewsWithIds.put(ResourceIds.detailRow63, 63);
        sViewsWithIds.put(ResourceIds.detailIcon64, 64);
        sViewsWithIds.put(ResourceIds.detailText65, 65);
        sViewsWithIds.put(ResourceIds.detailList66, 66);
        sViewsWithIds.put(ResourceIds.detailCard67, 67);
        sViewsWithIds.put(ResourceIds.detailText68, 68);
        sViewsWithIds.put(ResourceIds.detailText69, 69);
        sViewsWithIds.put(ResourceIds.detailText70, 70);
        sViewsWithIds.put(ResourceIds.detailText71, 71);
        sViewsWithIds.put(ResourceIds.detailRow72, 72);
        sViewsWithIds.put(ResourceIds.detailText73, 73);
        sViewsWithIds.put(ResourceIds.detailText74, 74);
        sViewsWithIds.put(ResourceIds.detailText75, 75);
        sViewsWithIds.put(ResourceIds.detailText76, 76);
        sViewsWithIds.put(ResourceIds.detailRow77, 77);
        sViewsWithIds.put(ResourceIds.detailIcon78, 78);
        sViewsWithIds.put(ResourceIds.detailText79, 79);
        sViewsWithIds.put(ResourceIds.detailRow80, 80);
        sViewsWithIds.put(ResourceIds.detailButton81, 81);
        sViewsWithIds.put(ResourceIds.detailButton82, 82);
        sViewsWithIds.put(ResourceIds.detailText83, 83);
        sViewsWithIds.put(ResourceIds.fourthLayout, 84);
        sViewsWithIds.put(ResourceIds.thirdInput, 85);
        sViewsWithIds.put(ResourceIds.detailButton86, 86);
    }

    /**
     * Collects every view under root into an 87-slot array with mapBindings, using the include and
     * ID tables above, and hands that array to the private constructor.
     */
    public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 87, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type the superclass parameter expects; a layout with a different view
     * type at a slot fails here with a ClassCastException. The 1 passed first is the local field
     * count given to ViewDataBinding.
     */
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[12]
                , (com.google.android.material.button.MaterialButton) bindings[82]
                , (com.google.android.material.button.MaterialButton) bindings[81]
                , (android.widget.LinearLayout) bindings[63]
                , (com.google.android.material.button.MaterialButton) bindings[47]
                , (com.google.android.material.button.MaterialButton) bindings[86]
                , (com.google.android.material.button.MaterialButton) bindings[35]
                , (android.widget.LinearLayout) bindings[37]
                , (com.google.android.material.card.MaterialCardView) bindings[15]
                , (com.google.android.material.card.MaterialCardView) bindings[49]
                , (com.google.android.material.card.MaterialCardView) bindings[19]
                , (android.widget.LinearLayout) bindings[26]
                , (com.google.android.material.card.MaterialCardView) bindings[67]
                , (android.widget.AutoCompleteTextView) bindings[57]
                , (com.google.android.material.textfield.TextInputEditText) bindings[17]
                , (com.google.android.material.textfield.TextInputEditText) bindings[53]
                , (com.google.android.material.textfield.TextInputEditText) bindings[55]
                , (com.google.android.material.textfield.TextInputEditText) bindings[21]
                , (com.google.android.material.textfield.TextInputEditText) bindings[51]
                , (com.google.android.material.textfield.TextInputEditText) bindings[85]
                , (androidx.constraintlayout.widget.Group) bindings[23]
                , (android.widget.ImageView) bindings[64]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.ImageView) bindings[78]
                , (android.widget.ImageView) bindings[30]
                , (com.google.android.material.textfield.TextInputLayout) bindings[16]
                , (com.google.android.material.textfield.TextInputLayout) bindings[52]
                , (com.google.android.material.textfield.TextInputLayout) bindings[56]
                , (com.google.android.material.textfield.TextInputLayout) bindings[54]
                , (com.google.android.material.textfield.TextInputLayout) bindings[20]
                , (com.google.android.material.textfield.TextInputLayout) bindings[50]
                , (com.google.android.material.textfield.TextInputLayout) bindings[84]
                , (android.widget.LinearLayout) bindings[80]
                , (android.widget.LinearLayout) bindings[61]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.LinearLayout) bindings[77]
                , (android.widget.LinearLayout) bindings[22]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (android.widget.LinearLayout) bindings[27]
                , (states.StatesBinding) bindings[11]
                , (android.widget.LinearLayout) bindings[72]
                , (androidx.recyclerview.widget.RecyclerView) bindings[66]
                , (androidx.recyclerview.widget.RecyclerView) bindings[60]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[38]
                , (zuper.features.shared.mastertags.TagsView) bindings[59]
                , (android.widget.TextView) bindings[75]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[79]
                , (android.widget.TextView) bindings[76]
                , (android.widget.TextView) bindings[71]
                , (android.widget.TextView) bindings[70]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[83]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[65]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[68]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[74]
                , (android.widget.TextView) bindings[73]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[13]
                );
        // Clears the binding tags that mapBindings used to find these tagged views, so the tags do
        // not stay on the views after mapping.
        this.contentScroll.setTag(null);
        // Registers layoutStates as a child binding of this one before any rebind is requested.
        setContainedBinding(this.layoutStates);
        // Slots 0, 1 and 10 are not passed to the superclass constructor, so this class keeps them
        // in its own fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        // These seven are the tagged text views that executeBindings writes to; their tags are
        // cleared like the others.
        this.categoryLabel.setTag(null);
        this.companyText.setTag(null);
        this.companyLabel.setTag(null);
        this.categoryText.setTag(null);
        this.timeRangeText.setTag(null);
        this.jobCategoryLabel.setTag(null);
        this.startTimeLabel.setTag(null);
        // Stores this binding on the root view, so later lookups of the root return this instance.
        setRootTag(root);
        // Marks every binding dirty and schedules the first pass, so the views are filled even if
        // no setter is ever called.
        invalidateAll();
    }

    /**
     * Replaces the flags with the single all-dirty bit 0x10, which matches every mask in
     * executeBindings, and invalidates the included layout as well so both rebind together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        layoutStates.invalidateAll();
        requestRebind();
    }

    /**
     * True while any dirty bit is set here or the included states layout has pending work of its
     * own; the lock guards only the read of mDirtyFlags, and the child is asked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter runs in the same order: store the value, set its bit under the lock, notify
     * observers of the property, then request a rebind. The field is written before the bit, so a
     * pass that sees the bit also reads the new value.
     */
    @Override
    public void setDetailData(@Nullable estimate.DorvaVanCustomer DetailData) {
        this.mDetailData = DetailData;
        synchronized(this) {
            // Bit 0x2 reaches the company and category views through the 0x12 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.detailData);
        super.requestRebind();
    }
    @Override
    public void setSummaryData(@Nullable estimate.DorvaVanJob SummaryData) {
        this.mSummaryData = SummaryData;
        synchronized(this) {
            // Bit 0x8 reaches the job category and time views through the 0x18 mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.summaryData);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable resource.Resource Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 reaches the scroll view's visibility and layoutStates through the 0x14 mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Runs one pass: takes and clears the flags, reads the three variables, derives strings only
     * for the groups whose own bit or the all-dirty bit 0x10 is set, then writes them to views.
     * Example: after only setSummaryData the flags are 0x8; 0x8 & 0x12 and 0x8 & 0x14 are 0, while
     * 0x8 & 0x18 is 0x8, so only the job-derived views change. After invalidateAll, 0x10 hits all
     * three masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called while this pass runs leaves
            // its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        estimate.DorvaVanCustomer detailData = mDetailData;
        resource.Resource data = mData;
        estimate.DorvaVanJob summaryData = mSummaryData;
        // Every derived value starts as null, so a null variable binds its views to null rather
        // than leaving stale text.
        java.lang.String detailDataCompanyName = null;
        java.lang.String detailDataCategoryName = null;
        java.lang.String summaryDataJobCategoryName = null;
        java.lang.String summaryDataFormattedEndTime = null;
        java.lang.String summaryDataFormattedStartTime = null;
        java.lang.String summaryDataScheduledStartTime = null;
        java.lang.String timeRange = null;

        if ((dirtyFlags & 0x12L) != 0) {
            // A null detailData leaves both names null, and the writes further down still run with
            // those nulls.
            if (detailData != null) {
                detailDataCompanyName = detailData.getCompanyName();
                detailDataCategoryName = detailData.getCategoryName();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (summaryData != null) {
                summaryDataJobCategoryName = summaryData.getJobCategoryName();
                summaryDataFormattedEndTime = summaryData.getFormattedEndTime();
                summaryDataFormattedStartTime = summaryData.getFormattedStartTime();
                summaryDataScheduledStartTime = summaryData.getScheduledStartTime();
            }

            // Formats the jobs_failure_time_range string from timeRangeText's resources with the
            // start time first and the end time second. This runs even when summaryData is null,
            // and then both times are passed as null.
            timeRange = String.format(timeRangeText.getResources().getString(StringRes.jobs_failure_time_range), summaryDataFormattedStartTime, summaryDataFormattedEndTime);
        }
        // One resource value sets both the scroll view's visibility for the SUCCESS status and
        // what the states layout shows, and both read the same data in the same pass.
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setVisibilityForState(contentScroll, ResourceStatus.SUCCESS, data);
            layoutStates.setData(data);
        }
        // The slot-10 view and timeRangeText get their value first through
        // TextViewBindingAdapter.setText and then through BindingAdapters.setTextIfNotEmpty, in
        // that order; jobCategoryLabel and startTimeLabel get only the latter.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(mboundView10, summaryDataJobCategoryName);
            BindingAdapters.setTextIfNotEmpty(mboundView10, summaryDataJobCategoryName);
            TextViewBindingAdapter.setText(timeRangeText, timeRange);
            BindingAdapters.setTextIfNotEmpty(timeRangeText, timeRange);
            BindingAdapters.setTextIfNotEmpty(jobCategoryLabel, summaryDataJobCategoryName);
            BindingAdapters.setTextIfNotEmpty(startTimeLabel, summaryDataFormattedStartTime);
        }
        // companyText and categoryText get a plain setText before setTextIfNotEmpty, while
        // categoryLabel and companyLabel go only through setTextIfNotEmpty.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.setTextIfNotEmpty(categoryLabel, detailDataCategoryName);
            TextViewBindingAdapter.setText(companyText, detailDataCompanyName);
            BindingAdapters.setTextIfNotEmpty(companyText, detailDataCompanyName);
            BindingAdapters.setTextIfNotEmpty(companyLabel, detailDataCompanyName);
            TextViewBindingAdapter.setText(categoryText, detailDataCategoryName);
            BindingAdapters.setTextIfNotEmpty(categoryText, detailDataCategoryName);
        }
        // Runs the included layout's pending bindings last, after layoutStates.setData above, so
        // the states layout shows the new data within this same pass.
        executeBindingsOn(layoutStates);
    }
}
