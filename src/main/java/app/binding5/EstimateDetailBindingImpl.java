/*
 * Binds a DorvaVanCustomer, a DorvaVanJob and a Resource status to the estimate_detail views by
 * marking dirty bits in the setters and applying them in one executeBindings pass. The constructor
 * maps the inflated layout into a 90-slot array, casts each slot into a base class field and
 * invalidates everything, so the first pass writes every bound view. Each setter stores its value,
 * ORs in its bit under the object lock and requests a rebind. executeBindings snapshots and clears
 * the bits, reads the variables, then updates only the view groups whose own bit or the
 * full-invalidation bit is set. The included states layout is invalidated, checked and executed
 * together with this binding.
 */
package app.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.chat.BindingAdapters;
import app.binding3.TextViewUtil;
import estimate.DorvaVanCustomer;
import estimate.DorvaVanJob;
import feature.BR;
import feature.R;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

import zuper.features.shared.mastertags.TagsView;

public class EstimateDetailBindingImpl extends EstimateDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each id-only view to its slot, 12 to 89, in the bindings array; the constructor reads
     * these slots by the same numbers, so a number changed here must also change there.
     */
    private static final SparseIntArray viewIdMap;

    static {
        // Sized to 90 like the bindings array; in setIncludes, 1 is the parent slot (the
        // FrameLayout) and 11 is the slot that receives the layout_states binding, later cast to
        // StatesBinding.
        includes = new ViewDataBinding.IncludedLayouts(
                90);
        includes.setIncludes(
                1,
                new String[] {"layout_states"},
                new int[] {11},
                new int[] {ui.R.layout.layout_states});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBar, 12);
        viewIdMap.put(R.id.toolbar, 13);
        viewIdMap.put(R.id.phoneText, 14);
        viewIdMap.put(R.id.summaryCard, 15);
        viewIdMap.put(R.id.nameLayout, 16);
        viewIdMap.put(R.id.nameInput, 17);
        viewIdMap.put(R.id.dueText, 18);
        viewIdMap.put(R.id.detailsCard, 19);
        viewIdMap.put(R.id.phoneLayout, 20);
        viewIdMap.put(R.id.phoneInput, 21);
        viewIdMap.put(R.id.emptyGroup, 22);
        viewIdMap.put(R.id.referenceText, 23);
        viewIdMap.put(R.id.attachmentsCard, 24);
        viewIdMap.put(R.id.noteLayout, 25);
        viewIdMap.put(R.id.cityInput, 26);
        viewIdMap.put(R.id.paymentLayout, 27);
        viewIdMap.put(R.id.loadingGroup, 28);
        viewIdMap.put(R.id.discountLayout, 29);
        viewIdMap.put(R.id.unitText, 30);
        viewIdMap.put(R.id.headerLayout, 31);
        viewIdMap.put(R.id.bottomLayout, 32);
        viewIdMap.put(R.id.quantityText, 33);
        viewIdMap.put(R.id.categoryText, 34);
        viewIdMap.put(R.id.photoImage, 35);
        viewIdMap.put(R.id.lineTotalText, 36);
        viewIdMap.put(R.id.locationText, 37);
        viewIdMap.put(R.id.rateText, 38);
        viewIdMap.put(R.id.subtotalText, 39);
        viewIdMap.put(R.id.shareButton, 40);
        viewIdMap.put(R.id.totalText, 41);
        viewIdMap.put(R.id.contentLayout, 42);
        viewIdMap.put(R.id.enabledSwitch, 43);
        viewIdMap.put(R.id.totalLayout, 44);
        viewIdMap.put(R.id.balanceText, 45);
        viewIdMap.put(R.id.dateText, 46);
        viewIdMap.put(R.id.avatarImage, 47);
        viewIdMap.put(R.id.discountText, 48);
        viewIdMap.put(R.id.subtitleText, 49);
        viewIdMap.put(R.id.taxText, 50);
        viewIdMap.put(R.id.statusText, 51);
        viewIdMap.put(R.id.editButton, 52);
        viewIdMap.put(R.id.issuedText, 53);
        viewIdMap.put(R.id.notesCard, 54);
        viewIdMap.put(R.id.dueDateLayout, 55);
        viewIdMap.put(R.id.zipInput, 56);
        viewIdMap.put(R.id.zipLayout, 57);
        viewIdMap.put(R.id.statusDropdown, 58);
        viewIdMap.put(R.id.cityLayout, 59);
        viewIdMap.put(R.id.typeDropdown, 60);
        viewIdMap.put(R.id.addressLayout, 61);
        viewIdMap.put(R.id.addressInput, 62);
        viewIdMap.put(R.id.emailLayout, 63);
        viewIdMap.put(R.id.emailInput, 64);
        viewIdMap.put(R.id.depositText, 65);
        viewIdMap.put(R.id.tagsView, 66);
        viewIdMap.put(R.id.attachmentsList, 67);
        viewIdMap.put(R.id.taxLayout, 68);
        viewIdMap.put(R.id.projectText, 69);
        viewIdMap.put(R.id.buttonRow, 70);
        viewIdMap.put(R.id.logoImage, 71);
        viewIdMap.put(R.id.ownerText, 72);
        viewIdMap.put(R.id.itemsList, 73);
        viewIdMap.put(R.id.footerCard, 74);
        viewIdMap.put(R.id.grandTotalText, 75);
        viewIdMap.put(R.id.shippingText, 76);
        viewIdMap.put(R.id.contactText, 77);
        viewIdMap.put(R.id.emailText, 78);
        viewIdMap.put(R.id.footerLayout, 79);
        viewIdMap.put(R.id.footerText, 80);
        viewIdMap.put(R.id.refundText, 81);
        viewIdMap.put(R.id.titleText, 82);
        viewIdMap.put(R.id.lineItemsLayout, 83);
        viewIdMap.put(R.id.secondaryButton, 84);
        viewIdMap.put(R.id.primaryButton, 85);
        viewIdMap.put(R.id.termsText, 86);
        viewIdMap.put(R.id.amountLayout, 87);
        viewIdMap.put(R.id.noteInput, 88);
        viewIdMap.put(R.id.deleteButton, 89);
    }
    /**
     * Bit 0x2 is header, 0x4 status, 0x8 summary and 0x10 full invalidation; each mask in
     * executeBindings pairs one variable bit with 0x10, for example 0x12 for header. It starts as
     * all ones, but the constructor's invalidateAll replaces that with 0x10.
     */
    private long dirtyFlags = -1L;
    /**
     * Root, frame and name views are held privately because the base class has no field for them;
     * nameText shows the job category.
     */
    private final ConstraintLayout rootLayout;
    private final FrameLayout frameLayout;
    private final TextView nameText;

    public EstimateDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 90 is the slot count; it must equal the IncludedLayouts size and exceed the largest slot
        // index, 89.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 90, includes, viewIdMap));
    }
    private EstimateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local observable slot; the remaining arguments pass slots
        // positionally in base-constructor order, so each index must match that field's viewIdMap
        // entry or its fixed low slot.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[12]
            , (MaterialButton) bindings[85]
            , (MaterialButton) bindings[84]
            , (LinearLayout) bindings[70]
            , (MaterialButton) bindings[52]
            , (MaterialButton) bindings[89]
            , (MaterialButton) bindings[40]
            , (LinearLayout) bindings[42]
            , (MaterialCardView) bindings[15]
            , (MaterialCardView) bindings[19]
            , (MaterialCardView) bindings[54]
            , (MaterialCardView) bindings[24]
            , (LinearLayout) bindings[31]
            , (MaterialCardView) bindings[74]
            , (AutoCompleteTextView) bindings[60]
            , (AutoCompleteTextView) bindings[58]
            , (TextInputEditText) bindings[17]
            , (TextInputEditText) bindings[64]
            , (TextInputEditText) bindings[21]
            , (TextInputEditText) bindings[62]
            , (TextInputEditText) bindings[26]
            , (TextInputEditText) bindings[56]
            , (TextInputEditText) bindings[88]
            , (Group) bindings[22]
            , (Group) bindings[28]
            , (ImageView) bindings[71]
            , (ImageView) bindings[47]
            , (ImageView) bindings[35]
            , (TextInputLayout) bindings[16]
            , (TextInputLayout) bindings[63]
            , (TextInputLayout) bindings[20]
            , (TextInputLayout) bindings[61]
            , (TextInputLayout) bindings[59]
            , (TextInputLayout) bindings[57]
            , (TextInputLayout) bindings[25]
            , (TextInputLayout) bindings[55]
            , (TextInputLayout) bindings[87]
            , (LinearLayout) bindings[83]
            , (LinearLayout) bindings[68]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[44]
            , (LinearLayout) bindings[27]
            , (NestedScrollView) bindings[2]
            , (LinearLayout) bindings[32]
            , (StatesBinding) bindings[11]
            , (LinearLayout) bindings[79]
            , (RecyclerView) bindings[73]
            , (RecyclerView) bindings[67]
            , (SwitchMaterial) bindings[43]
            , (TagsView) bindings[66]
            , (TextView) bindings[82]
            , (TextView) bindings[49]
            , (TextView) bindings[46]
            , (TextView) bindings[41]
            , (TextView) bindings[45]
            , (TextView) bindings[50]
            , (TextView) bindings[48]
            , (TextView) bindings[51]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[78]
            , (TextView) bindings[77]
            , (TextView) bindings[8]
            , (TextView) bindings[18]
            , (TextView) bindings[53]
            , (TextView) bindings[86]
            , (TextView) bindings[9]
            , (TextView) bindings[23]
            , (TextView) bindings[7]
            , (TextView) bindings[69]
            , (TextView) bindings[72]
            , (TextView) bindings[37]
            , (TextView) bindings[34]
            , (TextView) bindings[30]
            , (TextView) bindings[33]
            , (TextView) bindings[38]
            , (TextView) bindings[36]
            , (TextView) bindings[39]
            , (TextView) bindings[76]
            , (TextView) bindings[75]
            , (TextView) bindings[65]
            , (TextView) bindings[81]
            , (TextView) bindings[80]
            , (MaterialToolbar) bindings[13]
            );
        // Tags are cleared on exactly the views that executeBindings writes to, plus the root and
        // the frame.
        this.scrollView.setTag(null);
        // Links the included states binding to this one as its container; it must run after super
        // has assigned layoutStates.
        this.setContainedBinding(this.layoutStates);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.nameText = (TextView) bindings[10];
        this.nameText.setTag(null);
        this.customerText.setTag(null);
        this.addressText.setTag(null);
        this.cityText.setTag(null);
        this.zipText.setTag(null);
        this.paidText.setTag(null);
        this.notesText.setTag(null);
        this.numberText.setTag(null);
        // Associates this binding with the root view, then marks all bits dirty so the first pass
        // binds every group even while the variables are still null.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x10L;
        }
        layoutStates.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.header == variableId) {
            setHeader((DorvaVanCustomer) variable);
            return true;
        }
        if (BR.summary == variableId) {
            setSummary((DorvaVanJob) variable);
            return true;
        }
        if (BR.status == variableId) {
            setStatus((Resource) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHeader(DorvaVanCustomer Header) {
        this.mHeader = Header;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    @Override
    public void setSummary(DorvaVanJob Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.summary);
        super.requestRebind();
    }
    @Override
    public void setStatus(Resource Status) {
        this.mStatus = Status;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so a setter called during this pass sets a fresh bit
        // that stays for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each variable is read once into a local; a null header or summary leaves its strings
        // null, and those nulls are what the views receive.
        DorvaVanCustomer header = mHeader;
        Resource status = mStatus;
        DorvaVanJob summary = mSummary;
        String summarySubtitle = null;
        String headerCategoryName = null;
        String summaryEndTime = null;
        String headerCompanyName = null;
        String summaryTitle = null;
        String summaryNumber = null;
        String summaryScheduledStartTime = null;

        // Header values are read only when the header bit or the full bit is set.
        if ((dirtyFlags & 0x12L) != 0) {
                if (header != null) {
                    // read header.companyName
                    headerCompanyName = header.getCompanyName();
                    // read header.categoryName
                    headerCategoryName = header.getCategoryName();
                }
        }
        // summaryNumber holds the formatted start time, not a number, and feeds both the time
        // range and numberText's visibility; the range string is still built when summary is null,
        // with both arguments null.
        if ((dirtyFlags & 0x18L) != 0) {
                if (summary != null) {
                    // read summary.jobCategoryName
                    summaryTitle = summary.getJobCategoryName();
                    // read summary.formattedEndTime
                    summaryEndTime = summary.getFormattedEndTime();
                    // read summary.formattedStartTime
                    summaryNumber = summary.getFormattedStartTime();
                    // read summary.scheduledStartTime
                    summaryScheduledStartTime = summary.getScheduledStartTime();
                }

                // start and end time in one formatted string
                summarySubtitle = String.format(paidText.getResources().getString(R.string.time_range), summaryNumber, summaryEndTime);
        }
        // Status is forwarded even when null: the scroll view's visibility is decided by comparing
        // it against SUCCESS, and the included layout receives the same object.
        if ((dirtyFlags & 0x14L) != 0) {
                BindingAdapters.setVisibilityForState(this.scrollView, ResourceStatus.SUCCESS, status);
                this.layoutStates.setStatus(status);
        }
        // paidText shows the start-to-end range, but its visibility follows scheduledStartTime;
        // notesText's visibility follows the title even though its text is not set here.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewUtil.setTextIfChanged(this.nameText, summaryTitle);
            BindingAdapters.setVisibleIfNotEmpty(this.nameText, summaryTitle);
            TextViewUtil.setTextIfChanged(this.paidText, summarySubtitle);
            BindingAdapters.setVisibleIfNotEmpty(this.paidText, summaryScheduledStartTime);
            BindingAdapters.setVisibleIfNotEmpty(this.notesText, summaryTitle);
            BindingAdapters.setVisibleIfNotEmpty(this.numberText, summaryNumber);
        }
        // customerText and cityText get only their visibility from here, while addressText shows
        // the company name and zipText the category name.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.setVisibleIfNotEmpty(this.customerText, headerCategoryName);
            TextViewUtil.setTextIfChanged(this.addressText, headerCompanyName);
            BindingAdapters.setVisibleIfNotEmpty(this.addressText, headerCompanyName);
            BindingAdapters.setVisibleIfNotEmpty(this.cityText, headerCompanyName);
            TextViewUtil.setTextIfChanged(this.zipText, headerCategoryName);
            BindingAdapters.setVisibleIfNotEmpty(this.zipText, headerCategoryName);
        }
        // Runs the included binding's pending work last, after the status block above passed it
        // the status, so it binds the current status.
        executeBindingsOn(layoutStates);
    }

}
