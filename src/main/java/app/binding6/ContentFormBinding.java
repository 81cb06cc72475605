/*
 * Gives typed access to a large form layout rooted at a CoordinatorLayout. The layout holds a
 * submit button, TextInputLayout wrappers and TextInputEditText inputs, cards, panels, a flexbox
 * for chips, a switch, status text views, a toolbar and an arrow image. inflate creates the tree
 * from LayoutIds.content_form without attaching it, adds it to a parent if asked, and passes the
 * root to bind. bind resolves forty-one children by id in a fixed order and builds the binding
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import app.job2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText countryInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout timeLayout;

  @NonNull
  public final TextInputLayout tagLayout;

  @NonNull
  public final TextInputLayout ownerLayout;

  @NonNull
  public final TextInputLayout typeLayout;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final TextInputLayout taxLayout;

  @NonNull
  public final TextInputLayout discountLayout;

  @NonNull
  public final TextInputLayout totalLayout;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final FlexboxLayout chipsContainer;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final MaterialCardView footerCard;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RelativeLayout relativeFooter;

  @NonNull
  public final SwitchMaterial switchEnabled;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView icArrow;

  private ContentFormBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputLayout cityLayout,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText countryInput,
      @NonNull TextInputEditText cityInput, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputEditText addressInput, @NonNull TextInputEditText zipInput,
      @NonNull TextInputEditText notesInput, @NonNull TextInputLayout addressLayout,
      @NonNull TextInputLayout stateLayout, @NonNull TextInputLayout zipLayout,
      @NonNull TextInputLayout notesLayout, @NonNull TextInputLayout dateLayout,
      @NonNull TextInputLayout timeLayout, @NonNull TextInputLayout tagLayout,
      @NonNull TextInputLayout ownerLayout, @NonNull TextInputLayout typeLayout,
      @NonNull TextInputLayout priceLayout, @NonNull TextInputLayout taxLayout,
      @NonNull TextInputLayout discountLayout, @NonNull TextInputLayout totalLayout,
      @NonNull MaterialCardView headerCard, @NonNull FlexboxLayout chipsContainer,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel,
      @NonNull MaterialCardView footerCard, @NonNull FrameLayout flContent,
      @NonNull RelativeLayout relativeFooter, @NonNull SwitchMaterial switchEnabled,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvStatus,
      @NonNull TextView tvHint, @NonNull MaterialToolbar toolbar, @NonNull ImageView icArrow) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.countryLayout = countryLayout;
    this.cityLayout = cityLayout;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.countryInput = countryInput;
    this.cityInput = cityInput;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.zipInput = zipInput;
    this.notesInput = notesInput;
    this.addressLayout = addressLayout;
    this.stateLayout = stateLayout;
    this.zipLayout = zipLayout;
    this.notesLayout = notesLayout;
    this.dateLayout = dateLayout;
    this.timeLayout = timeLayout;
    this.tagLayout = tagLayout;
    this.ownerLayout = ownerLayout;
    this.typeLayout = typeLayout;
    this.priceLayout = priceLayout;
    this.taxLayout = taxLayout;
    this.discountLayout = discountLayout;
    this.totalLayout = totalLayout;
    this.headerCard = headerCard;
    this.chipsContainer = chipsContainer;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.footerCard = footerCard;
    this.flContent = flContent;
    this.relativeFooter = relativeFooter;
    this.switchEnabled = switchEnabled;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvStatus = tvStatus;
    this.tvHint = tvHint;
    this.toolbar = toolbar;
    this.icArrow = icArrow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached anywhere;
    // the caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root instead of the parent, which
    // bind needs for its cast; attaching is done just below.
    View root = inflater.inflate(LayoutIds.content_form, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The parent's layout params are already
      // applied because it was passed to inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from the form layout. The root must be a CoordinatorLayout, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static ContentFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The labeled block lets any failed lookup leave with one break, skipping the constructor and
    // landing on the shared error path with id still set.
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // missing.
      id = ViewIds.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.country_layout;
      // findChildViewById returns null when no descendant has this id. A view that has the id but
      // is of another type instead fails with ClassCastException at this assignment.
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = ViewIds.city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = ViewIds.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.country_input;
      // The inputs are resolved after all five leading wrappers, so a form missing both a wrapper
      // and an input reports the wrapper.
      TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = ViewIds.city_input;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = ViewIds.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.phone_input;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.address_input;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ViewIds.zip_input;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = ViewIds.notes_input;
      TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = ViewIds.address_layout;
      // The lookups go on with the remaining wrapper layouts. Their order only decides which id is
      // reported when several views are absent.
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ViewIds.state_layout;
      TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ViewIds.zip_layout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = ViewIds.notes_layout;
      TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = ViewIds.date_layout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = ViewIds.time_layout;
      TextInputLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = ViewIds.tag_layout;
      TextInputLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.owner_layout;
      TextInputLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLayout == null) {
        break missingId;
      }

      id = ViewIds.type_layout;
      TextInputLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = ViewIds.price_layout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.tax_layout;
      TextInputLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_layout;
      TextInputLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.total_layout;
      TextInputLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = ViewIds.header_card;
      // The containers are resolved after all the text fields, so a form missing both an input and
      // a card reports the input.
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ViewIds.chips_container;
      FlexboxLayout chipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipsContainer == null) {
        break missingId;
      }

      id = ViewIds.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = ViewIds.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ViewIds.footer_card;
      MaterialCardView footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = ViewIds.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.relative_footer;
      RelativeLayout relativeFooter = ViewBindings.findChildViewById(rootView, id);
      if (relativeFooter == null) {
        break missingId;
      }

      id = ViewIds.switch_enabled;
      // The view with this id must be a SwitchMaterial; a plain Switch fails at the cast, not at
      // the null check.
      SwitchMaterial switchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchEnabled == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar is resolved near the end, so a missing toolbar is reported only when every
      // earlier view was found.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.ic_arrow;
      // This is the last lookup; getting past its null check means all forty-one children exist.
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below the root;
      // the argument order mirrors the constructor.
      return new ContentFormBinding((CoordinatorLayout) rootView, btnSubmit, countryLayout,
          cityLayout, nameLayout, emailLayout, phoneLayout, countryInput, cityInput, nameInput,
          emailInput, phoneInput, addressInput, zipInput, notesInput, addressLayout, stateLayout,
          zipLayout, notesLayout, dateLayout, timeLayout, tagLayout, ownerLayout, typeLayout,
          priceLayout, taxLayout, discountLayout, totalLayout, headerCard, chipsContainer, topPanel,
          bottomPanel, footerCard, flContent, relativeFooter, switchEnabled, tvTitle, tvSubtitle,
          tvStatus, tvHint, toolbar, icArrow);
    }
    // Turns the numeric id into its full package:type/name resource string, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch other exception types will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
