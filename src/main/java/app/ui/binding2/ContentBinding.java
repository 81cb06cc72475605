/*
 * Binds a job detail screen from five inputs: a ResourceStatus model, a JobDetail state, and
 * title, subtitle and summary strings. Each setter stores its input, sets one bit in dirtyFlags
 * and requests a rebind. executeBindings takes and clears those bits, derives display values, and
 * rewrites only the view groups whose mask overlaps the bits taken. The model chooses whether the
 * loading, offline-error or server-error included layout or the main scroll view is shown, and the
 * state fills texts, icons and assignee rows. The three included layouts are invalidated, checked
 * and executed together with this binding.
 */
package app.ui.binding2;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import address.Customer;
import bindingutil.ViewBindingAdapters;
import commonbinding.LayoutLoadingBinding;
import commonbinding.LayoutOfflineErrorBinding;
import commonbinding.LayoutServerErrorBinding;
import jobbinding.DetailBindingAdapters;
import jobbinding.FlagBindingAdapters;
import jobbinding.PriorityBindingAdapters;
import app.jobs2.JobAsset;
import app.jobs2.JobContract;
import app.jobs2.JobDetail;
import jobmodel.JobProperty;
import app.jobs2.Organization;
import jobsui.R;
import resource.ResourceStatus;
import textbinding.TextAdapters;

/**
 * Fields such as model, state, title and most view references are inherited from
 * JobContentBinding; this class fills the view slots, tracks which inputs changed and applies
 * them.
 */
public class ContentBinding extends JobContentBinding {
  /**
   * Describes the three layouts included under slot 0 and the slot each of their bindings
   * occupies.
   */
  private static final IncludedLayouts includedLayouts;
  private static final SparseIntArray viewsWithIds;
  private final FrameLayout rootFrame;
  private final TextView textView26;

  static {
    // There are 152 slots. Slot 0 is the root frame, 1 to 30 are the views whose tags the
    // constructor clears, 31 to 33 are the included layouts, and 34 to 151 are views found only by
    // ID.
    includedLayouts = new IncludedLayouts(152);
    includedLayouts.setIncludes(0, new String[]{"layout_offline_error", "layout_server_error", "layout_loading"},
        new int[]{31, 32, 33},
        new int[]{commonui.R.layout.layout_offline_error, commonui.R.layout.layout_server_error,
            commonui.R.layout.layout_loading});
    // Maps each ID-only view's resource ID to its slot, so mapBindings can place that view in the
    // array.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.materialCardView34, 34);
    viewsWithIds.put(R.id.constraintLayout35, 35);
    viewsWithIds.put(R.id.linearLayout36, 36);
    viewsWithIds.put(R.id.linearLayout37, 37);
    viewsWithIds.put(R.id.imageButton38, 38);
    viewsWithIds.put(R.id.textView39, 39);
    viewsWithIds.put(R.id.materialButton40, 40);
    viewsWithIds.put(R.id.linearLayout41, 41);
    viewsWithIds.put(R.id.imageButton42, 42);
    viewsWithIds.put(R.id.textView43, 43);
    viewsWithIds.put(R.id.materialButton44, 44);
    viewsWithIds.put(R.id.guideline45, 45);
    viewsWithIds.put(R.id.materialCardView46, 46);
    viewsWithIds.put(R.id.linearLayout47, 47);
    viewsWithIds.put(R.id.linearLayout48, 48);
    viewsWithIds.put(R.id.linearLayout49, 49);
    viewsWithIds.put(R.id.barrier50, 50);
    viewsWithIds.put(R.id.materialCardView51, 51);
    viewsWithIds.put(R.id.textView52, 52);
    viewsWithIds.put(R.id.textView53, 53);
    viewsWithIds.put(R.id.view54, 54);
    viewsWithIds.put(R.id.textView55, 55);
    viewsWithIds.put(R.id.textView56, 56);
    viewsWithIds.put(R.id.textView57, 57);
    viewsWithIds.put(R.id.materialCardView58, 58);
    viewsWithIds.put(R.id.textView59, 59);
    viewsWithIds.put(R.id.materialCardView60, 60);
    viewsWithIds.put(R.id.frameLayout61, 61);
    viewsWithIds.put(R.id.imageView62, 62);
    viewsWithIds.put(R.id.imageButton63, 63);
    viewsWithIds.put(R.id.materialCardView64, 64);
    viewsWithIds.put(R.id.textView65, 65);
    viewsWithIds.put(R.id.view66, 66);
    viewsWithIds.put(R.id.textView67, 67);
    viewsWithIds.put(R.id.linearLayout68, 68);
    viewsWithIds.put(R.id.textView69, 69);
    viewsWithIds.put(R.id.imageButton70, 70);
    viewsWithIds.put(R.id.textView71, 71);
    viewsWithIds.put(R.id.imageButton72, 72);
    viewsWithIds.put(R.id.materialCardView73, 73);
    viewsWithIds.put(R.id.textView74, 74);
    viewsWithIds.put(R.id.view75, 75);
    viewsWithIds.put(R.id.shapeableImageView76, 76);
    viewsWithIds.put(R.id.textView77, 77);
    viewsWithIds.put(R.id.textView78, 78);
    viewsWithIds.put(R.id.materialCardView79, 79);
    viewsWithIds.put(R.id.textView80, 80);
    viewsWithIds.put(R.id.view81, 81);
    viewsWithIds.put(R.id.shapeableImageView82, 82);
    viewsWithIds.put(R.id.textView83, 83);
    viewsWithIds.put(R.id.textView84, 84);
    viewsWithIds.put(R.id.materialCardView85, 85);
    viewsWithIds.put(R.id.textView86, 86);
    viewsWithIds.put(R.id.textView87, 87);
    viewsWithIds.put(R.id.textView88, 88);
    viewsWithIds.put(R.id.materialCardView89, 89);
    viewsWithIds.put(R.id.constraintLayout90, 90);
    viewsWithIds.put(R.id.textView91, 91);
    viewsWithIds.put(R.id.imageButton92, 92);
    viewsWithIds.put(R.id.view93, 93);
    viewsWithIds.put(R.id.textView94, 94);
    viewsWithIds.put(R.id.materialButton95, 95);
    viewsWithIds.put(R.id.constraintLayout96, 96);
    viewsWithIds.put(R.id.shapeableImageView97, 97);
    viewsWithIds.put(R.id.textView98, 98);
    viewsWithIds.put(R.id.textView99, 99);
    viewsWithIds.put(R.id.textView100, 100);
    viewsWithIds.put(R.id.materialCardView101, 101);
    viewsWithIds.put(R.id.constraintLayout102, 102);
    viewsWithIds.put(R.id.textView103, 103);
    viewsWithIds.put(R.id.textView104, 104);
    viewsWithIds.put(R.id.textView105, 105);
    viewsWithIds.put(R.id.textView106, 106);
    viewsWithIds.put(R.id.materialCardView107, 107);
    viewsWithIds.put(R.id.textView108, 108);
    viewsWithIds.put(R.id.imageButton109, 109);
    viewsWithIds.put(R.id.barrier110, 110);
    viewsWithIds.put(R.id.view111, 111);
    viewsWithIds.put(R.id.shapeableImageView112, 112);
    viewsWithIds.put(R.id.textView113, 113);
    viewsWithIds.put(R.id.textView114, 114);
    viewsWithIds.put(R.id.imageButton115, 115);
    viewsWithIds.put(R.id.shapeableImageView116, 116);
    viewsWithIds.put(R.id.textView117, 117);
    viewsWithIds.put(R.id.textView118, 118);
    viewsWithIds.put(R.id.imageButton119, 119);
    viewsWithIds.put(R.id.shapeableImageView120, 120);
    viewsWithIds.put(R.id.textView121, 121);
    viewsWithIds.put(R.id.textView122, 122);
    viewsWithIds.put(R.id.imageButton123, 123);
    viewsWithIds.put(R.id.materialCardView124, 124);
    viewsWithIds.put(R.id.constraintLayout125, 125);
    viewsWithIds.put(R.id.textView126, 126);
    viewsWithIds.put(R.id.linearLayout127, 127);
    viewsWithIds.put(R.id.imageButton128, 128);
    viewsWithIds.put(R.id.barrier129, 129);
    viewsWithIds.put(R.id.view130, 130);
    viewsWithIds.put(R.id.relativeLayout131, 131);
    viewsWithIds.put(R.id.textView132, 132);
    viewsWithIds.put(R.id.materialCardView133, 133);
    viewsWithIds.put(R.id.textView134, 134);
    viewsWithIds.put(R.id.view135, 135);
    viewsWithIds.put(R.id.textView136, 136);
    viewsWithIds.put(R.id.textView137, 137);
    viewsWithIds.put(R.id.imageView138, 138);
    viewsWithIds.put(R.id.textView139, 139);
    viewsWithIds.put(R.id.imageView140, 140);
    viewsWithIds.put(R.id.textView141, 141);
    viewsWithIds.put(R.id.materialCardView142, 142);
    viewsWithIds.put(R.id.textView143, 143);
    viewsWithIds.put(R.id.view144, 144);
    viewsWithIds.put(R.id.linearLayout145, 145);
    viewsWithIds.put(R.id.linearLayout146, 146);
    viewsWithIds.put(R.id.materialCardView147, 147);
    viewsWithIds.put(R.id.view148, 148);
    viewsWithIds.put(R.id.imageView149, 149);
    viewsWithIds.put(R.id.textView150, 150);
    viewsWithIds.put(R.id.textView151, 151);
  }

  /**
   * Dirty bits are 0x8 summary, 0x10 model, 0x20 title, 0x40 subtitle, 0x80 state and 0x100
   * everything. The field starts at -1, with all bits set, until the constructor's invalidateAll
   * replaces it with 0x100.
   */
  private long dirtyFlags = -1L;

  public ContentBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root's view tree and returns a 152-entry array indexed by slot, which
    // the private constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 152, includedLayouts, viewsWithIds));
  }

  private ContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to its view type and passed in the order the superclass constructor
    // declares. A slot whose view has a different type fails here with a ClassCastException.
    super(bindingComponent, root, 3, (Barrier) bindings[50], (Barrier) bindings[110], (Barrier) bindings[129],
        (MaterialButton) bindings[95], (ImageButton) bindings[115], (ImageButton) bindings[119],
        (ImageButton) bindings[123], (MaterialButton) bindings[44], (MaterialButton) bindings[40],
        (MaterialCardView) bindings[89], (MaterialCardView) bindings[107], (MaterialCardView) bindings[64],
        (MaterialCardView) bindings[85], (MaterialCardView) bindings[58],
        (MaterialCardView) bindings[147], (MaterialCardView) bindings[124],
        (MaterialCardView) bindings[46], (LinearLayout) bindings[37], (MaterialCardView) bindings[51],
        (MaterialCardView) bindings[34], (LinearLayout) bindings[41], (MaterialCardView) bindings[73],
        (MaterialCardView) bindings[133], (MaterialCardView) bindings[101],
        (MaterialCardView) bindings[79], (MaterialCardView) bindings[142], (View) bindings[93],
        (View) bindings[111], (View) bindings[66], (View) bindings[130], (View) bindings[75],
        (View) bindings[81], (View) bindings[144], (View) bindings[135], (Guideline) bindings[45],
        (ShapeableImageView) bindings[97], (ImageButton) bindings[18], (ImageButton) bindings[15],
        (ImageButton) bindings[12], (ImageButton) bindings[21], (ImageView) bindings[140],
        (ImageButton) bindings[70], (ImageButton) bindings[72], (ImageView) bindings[149],
        (ImageButton) bindings[63], (ImageButton) bindings[109], (ImageButton) bindings[128],
        (ImageButton) bindings[38], (ImageButton) bindings[42], (ImageView) bindings[16],
        (ImageView) bindings[13], (ImageView) bindings[138], (ImageView) bindings[8],
        (ShapeableImageView) bindings[112], (ShapeableImageView) bindings[116],
        (ShapeableImageView) bindings[120], (ImageView) bindings[2], (ImageView) bindings[19],
        (ShapeableImageView) bindings[76], (ShapeableImageView) bindings[82], (ImageButton) bindings[92],
        (ConstraintLayout) bindings[96], (ConstraintLayout) bindings[90], (LinearLayout) bindings[68],
        (LinearLayout) bindings[146], (LinearLayout) bindings[127], (LinearLayout) bindings[27],
        (LinearLayout) bindings[28], (LinearLayout) bindings[29], (LinearLayout) bindings[47],
        (LinearLayout) bindings[48], (ConstraintLayout) bindings[125], (LinearLayout) bindings[49],
        (ConstraintLayout) bindings[35], (LayoutLoadingBinding) bindings[33],
        (LayoutOfflineErrorBinding) bindings[31], (ConstraintLayout) bindings[102],
        (LayoutServerErrorBinding) bindings[32], (LinearLayout) bindings[145], (RelativeLayout) bindings[131],
        (FrameLayout) bindings[61], (MaterialCardView) bindings[60], (View) bindings[54], (ScrollView) bindings[1],
        (TextView) bindings[98], (TextView) bindings[99], (TextView) bindings[25], (TextView) bindings[91],
        (TextView) bindings[100], (TextView) bindings[108], (TextView) bindings[5],
        (TextView) bindings[69], (TextView) bindings[67], (TextView) bindings[71],
        (TextView) bindings[65], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[11],
        (TextView) bindings[10], (TextView) bindings[59], (TextView) bindings[151],
        (TextView) bindings[17], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[20],
        (TextView) bindings[126], (TextView) bindings[39], (TextView) bindings[113], (TextView) bindings[117],
        (TextView) bindings[121], (TextView) bindings[114], (TextView) bindings[118],
        (TextView) bindings[122], (TextView) bindings[88], (TextView) bindings[52], (TextView) bindings[3],
        (TextView) bindings[94], (TextView) bindings[132], (TextView) bindings[22],
        (TextView) bindings[78], (TextView) bindings[77], (TextView) bindings[74], (TextView) bindings[134],
        (TextView) bindings[141], (TextView) bindings[139], (TextView) bindings[137],
        (TextView) bindings[136], (TextView) bindings[103], (TextView) bindings[105],
        (TextView) bindings[106], (TextView) bindings[104], (TextView) bindings[7], (TextView) bindings[23],
        (TextView) bindings[84], (TextView) bindings[83], (TextView) bindings[80],
        (TextView) bindings[53], (TextView) bindings[56], (TextView) bindings[57], (TextView) bindings[43],
        (TextView) bindings[86], (TextView) bindings[87], (TextView) bindings[30], (TextView) bindings[4],
        (TextView) bindings[143], (TextView) bindings[55], (TextView) bindings[150], (LinearLayout) bindings[36],
        (ImageView) bindings[62], (View) bindings[148]);
    // Clears the tags on the slot 1 to 30 views once they have been located and stored.
    this.imageButton18.setTag(null);
    this.imageButton15.setTag(null);
    this.imageButton12.setTag(null);
    this.imageButton21.setTag(null);
    this.imageView16.setTag(null);
    this.imageView13.setTag(null);
    this.imageView8.setTag(null);
    this.imageView2.setTag(null);
    this.imageView19.setTag(null);
    this.linearLayout27.setTag(null);
    this.linearLayout28.setTag(null);
    this.linearLayout29.setTag(null);
    // Ties the three included bindings to this one as their container.
    setContainedBinding(this.layoutLoading);
    setContainedBinding(this.layoutOfflineError);
    setContainedBinding(this.layoutServerError);
    // rootFrame and textView26 are declared in this class rather than the superclass, so they are
    // read from slots 0 and 26 directly.
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.textView26 = (TextView) bindings[26];
    this.textView26.setTag(null);
    this.scrollView1.setTag(null);
    this.textView25.setTag(null);
    this.textView5.setTag(null);
    this.textView24.setTag(null);
    this.textView6.setTag(null);
    this.textView11.setTag(null);
    this.textView10.setTag(null);
    this.textView17.setTag(null);
    this.textView14.setTag(null);
    this.textView9.setTag(null);
    this.textView20.setTag(null);
    this.textView3.setTag(null);
    this.textView22.setTag(null);
    this.textView7.setTag(null);
    this.textView23.setTag(null);
    this.textView30.setTag(null);
    this.textView4.setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings applies every input, even those
    // still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning instead of OR-ing replaces any single bits with 0x100, which every mask in
      // executeBindings includes.
      this.dirtyFlags = 256L;
    }
    // The included layouts keep their own dirty state and need their own full refresh.
    this.layoutOfflineError.invalidateAll();
    this.layoutServerError.invalidateAll();
    this.layoutLoading.invalidateAll();

    // Schedules executeBindings instead of running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checks its own flags first; a nonzero value means a setter or invalidateAll has not been
      // applied yet.
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Any included layout with pending work also counts as pending for this binding.
    if (this.layoutOfflineError.hasPendingBindings()) {
      return true;
    }
    if (this.layoutServerError.hasPendingBindings()) {
      return true;
    }
    if (this.layoutLoading.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setModel(ResourceStatus model) {
    this.model = model;
    synchronized (this) {
      // 0x10 falls inside the 0x110 mask, which decides which status layout or the content is
      // shown.
      this.dirtyFlags |= 0x10L;
    }
    // Notifies observers of this binding's model property, then asks for a rebind.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setState(JobDetail state) {
    this.state = state;
    synchronized (this) {
      // 0x80 falls inside the 0x180 mask, so each setState call rewrites every state-derived view
      // together.
      this.dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized (this) {
      // Title, summary and subtitle bits all fall inside the 0x168 mask that rewrites textView4.
      this.dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSummary(String summary) {
    this.summary = summary;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(BR.summary);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;

    synchronized (this) {
      // The flags are copied and zeroed under the lock. A setter that runs during this pass then
      // sets fresh bits and triggers another pass, and its change is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    // Inputs are read once into locals so the whole pass works from one consistent set of values.
    String summary = this.summary;
    ResourceStatus model = this.model;
    String title = this.title;
    String subtitle = this.subtitle;
    JobDetail state = this.state;

    // 0x110 is the model bit plus the full-refresh bit.
    long modelDirty = dirtyFlags & 0x110L;
    boolean offlineError;
    boolean loading;
    int contentVisibility;
    boolean serverError;

    if (modelDirty != 0L) {

      // At most one of the four comparisons can be true. A null model matches none of them, which
      // hides all three status layouts and leaves the content GONE.
      offlineError = model == ResourceStatus.OFFLINE_ERROR;
      loading = model == ResourceStatus.LOADING;
      serverError = model == ResourceStatus.ERROR;
      boolean modelIsSuccess = model == ResourceStatus.SUCCESS;

      if (modelDirty != 0L) {
        if (modelIsSuccess) {
          dirtyFlags |= 0x100000L;
        } else {
          dirtyFlags |= 0x80000L;
        }
      }

      // 0 and 8 are View.VISIBLE and View.GONE, so content shows only for SUCCESS. For example,
      // LOADING gives loading true and the scroll view GONE.
      if (modelIsSuccess) {
        contentVisibility = 0;
      } else {
        contentVisibility = 8;
      }
    } else {
      // These are placeholder values; they are applied only under the same 0x110 mask, so they
      // never reach a view.
      contentVisibility = 0;
      offlineError = false;
      loading = false;
      serverError = false;
    }

    // getActive's result is held as a Boolean, which stays null when property is null; safeUnbox
    // later turns null into false.
    Boolean propertyActiveValue = null;
    // 0x180 is the state bit plus the full-refresh bit.
    long stateDirty = dirtyFlags & 0x180L;
    int reinspectionVisibility;
    JobContract serviceContract;
    String name;
    String reinspectionText;
    String contactDetail;
    int oneOrMoreVisibility;
    String priorityLabel;
    String workTypes;
    int noAssigneesVisibility;
    String customerName;
    int threeOrMoreVisibility;
    boolean propertyActive;
    String contactName;
    String createdDate;
    String contactId;
    boolean assetActive;
    int twoOrMoreVisibility;
    boolean organizationActive;
    String address;
    String customerDisplayName;
    boolean iconVisible;

    if (stateDirty != 0L) {
      Customer customer;
      Organization organization;
      JobProperty property;
      JobAsset asset;
      int assigneeCount;

      // A null state leaves every text null and assigneeCount at 0. That shows textView26 and
      // hides all three assignee rows.
      if (state != null) {
        contactName = state.getCustomerContactName();
        reinspectionText = state.getReinspectionText();
        assigneeCount = state.getAssigneeCount();
        contactId = state.getCustomerContactId();
        customer = state.getCustomer();
        contactDetail = state.getCustomerContactDetail();
        iconVisible = state.isIconVisible();
        organization = state.getOrganization();
        priorityLabel = state.getPriorityLabel();
        workTypes = state.getWorkTypes();
        address = state.getAddressString();
        createdDate = state.getFormattedCreatedDate();
        property = state.getProperty();
        // serviceContract and asset are read as fields, not through getters.
        serviceContract = state.serviceContract;
        asset = state.asset;
        customerName = state.getCustomerName();
        name = state.getName();
      } else {
        serviceContract = null;
        asset = null;
        name = null;
        contactId = null;
        contactName = null;
        reinspectionText = null;
        customer = null;
        contactDetail = null;
        organization = null;
        priorityLabel = null;
        workTypes = null;
        address = null;
        createdDate = null;
        property = null;
        customerName = null;
        assigneeCount = 0;
        iconVisible = false;
      }

      // Example: an assigneeCount of 2 makes hasAssignees and moreThanOne true and moreThanTwo
      // false, so rows 27 and 28 show while row 29 and textView26 are GONE. A negative count would
      // hide all three rows and textView26.
      boolean hasReinspectionText = reinspectionText != null;
      boolean hasAssignees = assigneeCount > 0;
      boolean noAssignees = assigneeCount == 0;
      boolean moreThanTwo = assigneeCount > 2;
      boolean moreThanOne = assigneeCount > 1;

      if (stateDirty != 0L) {
        dirtyFlags |= hasReinspectionText ? 0x40000L : 0x20000L;
      }

      if ((dirtyFlags & 0x180L) != 0L) {
        dirtyFlags |= hasAssignees ? 0x10000L : 0x8000L;
      }

      if ((dirtyFlags & 0x180L) != 0L) {
        dirtyFlags |= noAssignees ? 0x4000L : 0x2000L;
      }

      if ((dirtyFlags & 0x180L) != 0L) {
        dirtyFlags |= moreThanTwo ? 0x400L : 0x200L;
      }

      if ((dirtyFlags & 0x180L) != 0L) {
        dirtyFlags |= moreThanOne ? 0x1000L : 0x800L;
      }

      // A missing customer gives a null display name, and a missing organization or asset gives
      // false.
      customerDisplayName = customer != null ? customer.getDisplayName() : null;
      organizationActive = organization != null ? organization.isActive() : false;
      if (property != null) {
        propertyActiveValue = property.getActive();
      }
      assetActive = asset != null ? asset.isActive() : false;

      // Each boolean becomes VISIBLE (0) when true and GONE (8) when false.
      reinspectionVisibility = hasReinspectionText ? 0 : 8;
      oneOrMoreVisibility = hasAssignees ? 0 : 8;
      noAssigneesVisibility = noAssignees ? 0 : 8;
      threeOrMoreVisibility = moreThanTwo ? 0 : 8;
      twoOrMoreVisibility = moreThanOne ? 0 : 8;
      propertyActive = safeUnbox(propertyActiveValue);
    } else {
      // These are placeholders for when state is not dirty; the state views are written only under
      // the same 0x180 mask, so these values are never applied.
      contactName = null;
      workTypes = null;
      contactId = null;
      contactDetail = null;
      priorityLabel = null;
      address = null;
      createdDate = null;
      customerDisplayName = null;
      customerName = null;
      name = null;
      reinspectionText = null;
      oneOrMoreVisibility = 0;
      twoOrMoreVisibility = 0;
      threeOrMoreVisibility = 0;
      noAssigneesVisibility = 0;
      assetActive = false;
      reinspectionVisibility = 0;
      propertyActive = false;
      organizationActive = false;
      serviceContract = null;
      iconVisible = false;
    }

    // Runs after setState or a full refresh and rewrites every state-derived view, not only those
    // whose values changed.
    if ((dirtyFlags & 0x180L) != 0L) {
      // Each icon receives the same value as its text, so they share one visibility rule; for
      // example, imageButton18, imageView16 and textView17 all take contactId.
      ViewBindingAdapters.setVisibleIfPresent(this.imageButton18, contactId);
      ViewBindingAdapters.setVisibleIfPresent(this.imageButton15, contactName);
      ViewBindingAdapters.setVisibleIfPresent(this.imageButton12, address);
      ViewBindingAdapters.setVisibleIfPresent(this.imageButton21, contactDetail);
      ViewBindingAdapters.setVisibleIfPresent(this.imageView16, contactId);
      ViewBindingAdapters.setVisibleIfPresent(this.imageView13, contactName);
      PriorityBindingAdapters.setPriorityIcon(this.imageView8, priorityLabel);
      ViewBindingAdapters.setVisible(this.imageView2, iconVisible);
      ViewBindingAdapters.setVisibleIfPresent(this.imageView19, contactDetail);
      // Assignee rows follow the number of assignees; textView26 shows when there are none.
      this.linearLayout27.setVisibility(oneOrMoreVisibility);
      this.linearLayout28.setVisibility(twoOrMoreVisibility);
      this.linearLayout29.setVisibility(threeOrMoreVisibility);
      this.textView26.setVisibility(noAssigneesVisibility);
      FlagBindingAdapters.setFlag(this.textView25, assetActive);
      TextAdapters.setText(this.textView5, workTypes);
      DetailBindingAdapters.setContract(this.textView24, serviceContract);
      TextAdapters.setText(this.textView6, createdDate);
      // Text views with optional values receive both the text and the same visibility call as
      // their icons.
      TextAdapters.setText(this.textView11, address);
      ViewBindingAdapters.setVisibleIfPresent(this.textView11, address);
      TextAdapters.setText(this.textView10, customerDisplayName);
      ViewBindingAdapters.setVisibleIfPresent(this.textView10, customerDisplayName);
      TextAdapters.setText(this.textView17, contactId);
      ViewBindingAdapters.setVisibleIfPresent(this.textView17, contactId);
      TextAdapters.setText(this.textView14, contactName);
      ViewBindingAdapters.setVisibleIfPresent(this.textView14, contactName);
      TextAdapters.setText(this.textView9, customerName);
      TextAdapters.setText(this.textView20, contactDetail);
      ViewBindingAdapters.setVisibleIfPresent(this.textView20, contactDetail);
      TextAdapters.setText(this.textView3, name);
      DetailBindingAdapters.setActiveStyle(this.textView22, organizationActive);
      PriorityBindingAdapters.setPriorityText(this.textView7, priorityLabel);
      DetailBindingAdapters.setActiveStyle(this.textView23, propertyActive);
      TextAdapters.setText(this.textView30, reinspectionText);
      this.textView30.setVisibility(reinspectionVisibility);
    }

    // Runs after setModel or a full refresh, using the booleans derived from the model.
    if ((dirtyFlags & 0x110L) != 0L) {
      // The included layouts are switched through their own setVisible input rather than through a
      // view visibility.
      this.layoutLoading.setVisible(loading);
      this.layoutOfflineError.setVisible(offlineError);
      this.layoutServerError.setVisible(serverError);
      this.scrollView1.setVisibility(contentVisibility);
    }

    // 0x168 covers title, subtitle, summary and the full-refresh bit, so a change to any one of
    // them rewrites textView4 from all three current values.
    if ((dirtyFlags & 0x168L) != 0L) {
      ViewBindingAdapters.setTextParts(this.textView4, title, subtitle, summary);
    }

    // The included bindings run after their visibility inputs are set above, so those changes take
    // effect in the same pass.
    executeBindingsOn(this.layoutOfflineError);
    executeBindingsOn(this.layoutServerError);
    executeBindingsOn(this.layoutLoading);
  }
}
