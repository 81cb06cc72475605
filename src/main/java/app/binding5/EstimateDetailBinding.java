/*
 * Declares the view fields and data variables of the estimate_detail layout so callers can reach
 * its views and feed it data without knowing the concrete binding. The constructor stores each
 * view reference once into public final fields, and EstimateDetailBindingImpl supplies them from
 * the array it maps out of the inflated layout. Three variables, a DorvaVanCustomer header, a
 * DorvaVanJob summary and a Resource status, sit in protected fields and are set through the
 * abstract setters, whose implementation also marks the affected views for rebinding. The static
 * bind methods wrap an existing view in the binding looked up for R.layout.estimate_detail.
 */
package app.binding5;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import estimate.DorvaVanCustomer;
import estimate.DorvaVanJob;
import feature.R;
import resource.Resource;
import sharedui.StatesBinding;

import zuper.features.shared.mastertags.TagsView;

public abstract class EstimateDetailBinding extends ViewDataBinding {

  /**
   * Toolbar area and action buttons; like every view field below, it is assigned once in the
   * constructor and, being final, never reassigned.
   */
  public final AppBarLayout appBar;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final LinearLayout buttonRow;
  public final MaterialButton editButton;
  public final MaterialButton deleteButton;
  public final MaterialButton shareButton;
  public final LinearLayout contentLayout;
  public final MaterialCardView summaryCard;
  public final MaterialCardView detailsCard;
  public final MaterialCardView notesCard;
  public final MaterialCardView attachmentsCard;
  public final LinearLayout headerLayout;
  public final MaterialCardView footerCard;
  public final AutoCompleteTextView typeDropdown;
  public final AutoCompleteTextView statusDropdown;
  public final TextInputEditText nameInput;
  public final TextInputEditText emailInput;
  public final TextInputEditText phoneInput;
  public final TextInputEditText addressInput;
  public final TextInputEditText cityInput;
  public final TextInputEditText zipInput;
  public final TextInputEditText noteInput;
  /**
   * ConstraintLayout Group helpers, which change the visibility of all their referenced views at
   * once.
   */
  public final Group emptyGroup;
  public final Group loadingGroup;
  public final ImageView logoImage;
  public final ImageView avatarImage;
  public final ImageView photoImage;
  public final TextInputLayout nameLayout;
  public final TextInputLayout emailLayout;
  public final TextInputLayout phoneLayout;
  public final TextInputLayout addressLayout;
  public final TextInputLayout cityLayout;
  public final TextInputLayout zipLayout;
  public final TextInputLayout noteLayout;
  public final TextInputLayout dueDateLayout;
  public final TextInputLayout amountLayout;
  public final LinearLayout lineItemsLayout;
  public final LinearLayout taxLayout;
  public final LinearLayout discountLayout;
  public final LinearLayout totalLayout;
  public final LinearLayout paymentLayout;
  /**
   * The implementation's executeBindings updates this view's visibility from mStatus whenever the
   * status bit or the full-invalidation bit is dirty.
   */
  public final NestedScrollView scrollView;
  public final LinearLayout bottomLayout;
  /**
   * Not a view but the binding of an included layout_states layout; the implementation registers
   * it as a contained binding, forwards mStatus to it and runs its pending bindings after its own.
   */
  public final StatesBinding layoutStates;
  public final LinearLayout footerLayout;
  public final RecyclerView itemsList;
  public final RecyclerView attachmentsList;
  public final SwitchMaterial enabledSwitch;
  public final TagsView tagsView;
  /**
   * Of these text fields the implementation writes text or visibility only into customerText,
   * addressText, cityText, zipText, paidText, notesText and numberText; the rest are not touched
   * by the data variables.
   */
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView dateText;
  public final TextView totalText;
  public final TextView balanceText;
  public final TextView taxText;
  public final TextView discountText;
  public final TextView statusText;
  public final TextView customerText;
  public final TextView addressText;
  public final TextView cityText;
  public final TextView zipText;
  public final TextView phoneText;
  public final TextView emailText;
  public final TextView contactText;
  public final TextView paidText;
  public final TextView dueText;
  public final TextView issuedText;
  public final TextView termsText;
  public final TextView notesText;
  public final TextView referenceText;
  public final TextView numberText;
  public final TextView projectText;
  public final TextView ownerText;
  public final TextView locationText;
  public final TextView categoryText;
  public final TextView unitText;
  public final TextView quantityText;
  public final TextView rateText;
  public final TextView lineTotalText;
  public final TextView subtotalText;
  public final TextView shippingText;
  public final TextView grandTotalText;
  public final TextView depositText;
  public final TextView refundText;
  public final TextView footerText;
  public final MaterialToolbar toolbar;
  /**
   * Last customer passed to setHeader, null until then; supplies the company and category names to
   * the header views.
   */
  protected DorvaVanCustomer mHeader;

  /**
   * Last job passed to setSummary, null until then; supplies the category name and the start, end
   * and scheduled times.
   */
  protected DorvaVanJob mSummary;

  /**
   * Load state passed to setStatus, with no getter here; it drives the scroll view's visibility
   * and the included states layout.
   */
  protected Resource mStatus;

  /**
   * Argument order must match field order exactly: the implementation passes views positionally
   * from its bindings array, and swapping two parameters of the same type would still compile but
   * put the wrong view into a field.
   */
  protected EstimateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialButton primaryButton, MaterialButton secondaryButton,
      LinearLayout buttonRow, MaterialButton editButton, MaterialButton deleteButton,
      MaterialButton shareButton, LinearLayout contentLayout, MaterialCardView summaryCard,
      MaterialCardView detailsCard, MaterialCardView notesCard, MaterialCardView attachmentsCard,
      LinearLayout headerLayout, MaterialCardView footerCard, AutoCompleteTextView typeDropdown,
      AutoCompleteTextView statusDropdown, TextInputEditText nameInput, TextInputEditText emailInput,
      TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText cityInput,
      TextInputEditText zipInput, TextInputEditText noteInput, Group emptyGroup, Group loadingGroup,
      ImageView logoImage, ImageView avatarImage, ImageView photoImage, TextInputLayout nameLayout,
      TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout,
      TextInputLayout cityLayout, TextInputLayout zipLayout, TextInputLayout noteLayout,
      TextInputLayout dueDateLayout, TextInputLayout amountLayout, LinearLayout lineItemsLayout,
      LinearLayout taxLayout, LinearLayout discountLayout, LinearLayout totalLayout,
      LinearLayout paymentLayout, NestedScrollView scrollView, LinearLayout bottomLayout,
      StatesBinding layoutStates, LinearLayout footerLayout, RecyclerView itemsList,
      RecyclerView attachmentsList, SwitchMaterial enabledSwitch, TagsView tagsView,
      TextView titleText, TextView subtitleText, TextView dateText, TextView totalText,
      TextView balanceText, TextView taxText, TextView discountText, TextView statusText,
      TextView customerText, TextView addressText, TextView cityText, TextView zipText,
      TextView phoneText, TextView emailText, TextView contactText, TextView paidText,
      TextView dueText, TextView issuedText, TextView termsText, TextView notesText,
      TextView referenceText, TextView numberText, TextView projectText, TextView ownerText,
      TextView locationText, TextView categoryText, TextView unitText, TextView quantityText,
      TextView rateText, TextView lineTotalText, TextView subtotalText, TextView shippingText,
      TextView grandTotalText, TextView depositText, TextView refundText, TextView footerText,
      MaterialToolbar toolbar) {
    // _localFieldCount tells the base class how many local observable slots to reserve; the
    // implementation passes 1, and its onFieldChange never requests a rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.contentLayout = contentLayout;
    this.summaryCard = summaryCard;
    this.detailsCard = detailsCard;
    this.notesCard = notesCard;
    this.attachmentsCard = attachmentsCard;
    this.headerLayout = headerLayout;
    this.footerCard = footerCard;
    this.typeDropdown = typeDropdown;
    this.statusDropdown = statusDropdown;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.noteInput = noteInput;
    this.emptyGroup = emptyGroup;
    this.loadingGroup = loadingGroup;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.photoImage = photoImage;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.zipLayout = zipLayout;
    this.noteLayout = noteLayout;
    this.dueDateLayout = dueDateLayout;
    this.amountLayout = amountLayout;
    this.lineItemsLayout = lineItemsLayout;
    this.taxLayout = taxLayout;
    this.discountLayout = discountLayout;
    this.totalLayout = totalLayout;
    this.paymentLayout = paymentLayout;
    this.scrollView = scrollView;
    this.bottomLayout = bottomLayout;
    this.layoutStates = layoutStates;
    this.footerLayout = footerLayout;
    this.itemsList = itemsList;
    this.attachmentsList = attachmentsList;
    this.enabledSwitch = enabledSwitch;
    this.tagsView = tagsView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.totalText = totalText;
    this.balanceText = balanceText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.statusText = statusText;
    this.customerText = customerText;
    this.addressText = addressText;
    this.cityText = cityText;
    this.zipText = zipText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.contactText = contactText;
    this.paidText = paidText;
    this.dueText = dueText;
    this.issuedText = issuedText;
    this.termsText = termsText;
    this.notesText = notesText;
    this.referenceText = referenceText;
    this.numberText = numberText;
    this.projectText = projectText;
    this.ownerText = ownerText;
    this.locationText = locationText;
    this.categoryText = categoryText;
    this.unitText = unitText;
    this.quantityText = quantityText;
    this.rateText = rateText;
    this.lineTotalText = lineTotalText;
    this.subtotalText = subtotalText;
    this.shippingText = shippingText;
    this.grandTotalText = grandTotalText;
    this.depositText = depositText;
    this.refundText = refundText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value, sets its status dirty bit and requests a rebind, so the
   * views change on the next executeBindings pass rather than immediately.
   */
  public abstract void setStatus(Resource status);

  /**
   * Returns the field as last set, with no default; null before setHeader has run.
   */
  public DorvaVanCustomer getHeader() {
    return mHeader;
  }

  /**
   * Changing the header rebinds only the header-driven text views; summary and status views are
   * left alone unless a full invalidation is pending.
   */
  public abstract void setHeader(DorvaVanCustomer header);

  /**
   * Returns the stored job, null before setSummary has run.
   */
  public DorvaVanJob getSummary() {
    return mSummary;
  }

  /**
   * Changing the summary rebinds the job-driven title, time range and visibility views.
   */
  public abstract void setSummary(DorvaVanJob summary);

  /**
   * Delegates to the two-argument overload with DataBindingUtil's default component.
   */
  public static EstimateDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component; the binding found for R.layout.estimate_detail is cast
   * to this type, which throws ClassCastException if it is of another class.
   */
  @Deprecated
  public static EstimateDetailBinding bind(View view, Object component) {
    return (EstimateDetailBinding) ViewDataBinding.bind(component, view, R.layout.estimate_detail);
  }
}
