/*
 * Binds a form layout whose root is a CoordinatorLayout. The static bind method looks up each
 * required child view by its IdRes id in a fixed order and passes them all to the private
 * constructor, which stores them in public final fields. Lookup stops at the first absent view and
 * throws a NullPointerException naming that view's resource, so an object is returned only when
 * every view was found. The instance holds no other state: getRoot returns the root view that bind
 * was given, and formContainer exposes that same view.
 */
package app.binding8;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resourceids.IdRes;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private, and every field is final, so the references never
 * change after binding.
 */
public final class FormViewBinding implements ViewBinding {
  /**
   * The same object bind received, kept private and returned by getRoot. bind casts it to
   * CoordinatorLayout, so a root of another type fails at that cast with a ClassCastException and
   * never reaches this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * bind looks up this group and each of chip1 to chip3 separately, so a chip missing from the
   * layout still makes bind fail even when the group is present.
   */
  @NonNull
  public final ChipGroup byValueOptions;

  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputEditText editText7;

  @NonNull
  public final TextInputEditText editText8;

  @NonNull
  public final TextInputEditText editText9;

  @NonNull
  public final TextInputEditText editText10;

  @NonNull
  public final ImageView imageviewPreview;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMasterPreview;

  @NonNull
  public final ImageButton mutedInputMode;

  @NonNull
  public final TextInputLayout tilMobileNumber;

  @NonNull
  public final TextInputLayout tilMobileNumber2;

  @NonNull
  public final TextInputLayout tilMobileNumber3;

  @NonNull
  public final TextInputLayout tilMobileNumber4;

  @NonNull
  public final TextInputLayout tilMobileNumber5;

  @NonNull
  public final TextInputLayout tilMobileNumber6;

  @NonNull
  public final TextInputLayout tilMobileNumber7;

  @NonNull
  public final TextInputLayout tilMobileNumber8;

  @NonNull
  public final TextInputLayout tokenMobileNumberExt;

  @NonNull
  public final TextInputLayout tokenVerificationTokenSeries;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Not looked up by id: bind assigns it the root view itself, so formContainer and getRoot()
   * refer to the same CoordinatorLayout instance.
   */
  @NonNull
  public final CoordinatorLayout formContainer;

  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final MaterialButton button3;

  private FormViewBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialCheckBox checkBox, @NonNull ChipGroup byValueOptions, @NonNull Chip chip1,
      @NonNull Chip chip2, @NonNull Chip chip3, @NonNull TextInputEditText editText1,
      @NonNull TextInputEditText editText2, @NonNull TextInputEditText editText3,
      @NonNull TextInputEditText editText4, @NonNull TextInputEditText editText5,
      @NonNull TextInputEditText editText6, @NonNull TextInputEditText editText7,
      @NonNull TextInputEditText editText8, @NonNull TextInputEditText editText9,
      @NonNull TextInputEditText editText10, @NonNull ImageView imageviewPreview,
      @NonNull ImageView ivImage, @NonNull ImageView ivMasterPreview,
      @NonNull ImageButton mutedInputMode, @NonNull TextInputLayout tilMobileNumber,
      @NonNull TextInputLayout tilMobileNumber2, @NonNull TextInputLayout tilMobileNumber3,
      @NonNull TextInputLayout tilMobileNumber4, @NonNull TextInputLayout tilMobileNumber5,
      @NonNull TextInputLayout tilMobileNumber6, @NonNull TextInputLayout tilMobileNumber7,
      @NonNull TextInputLayout tilMobileNumber8, @NonNull TextInputLayout tokenMobileNumberExt,
      @NonNull TextInputLayout tokenVerificationTokenSeries, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull NestedScrollView container,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
      @NonNull CoordinatorLayout formContainer, @NonNull FrameLayout filterLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLabel,
      @NonNull TextView tvLabelName, @NonNull MaterialButton button3) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.button1 = button1;
    this.button2 = button2;
    this.checkBox = checkBox;
    this.byValueOptions = byValueOptions;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.imageviewPreview = imageviewPreview;
    this.ivImage = ivImage;
    this.ivMasterPreview = ivMasterPreview;
    this.mutedInputMode = mutedInputMode;
    this.tilMobileNumber = tilMobileNumber;
    this.tilMobileNumber2 = tilMobileNumber2;
    this.tilMobileNumber3 = tilMobileNumber3;
    this.tilMobileNumber4 = tilMobileNumber4;
    this.tilMobileNumber5 = tilMobileNumber5;
    this.tilMobileNumber6 = tilMobileNumber6;
    this.tilMobileNumber7 = tilMobileNumber7;
    this.tilMobileNumber8 = tilMobileNumber8;
    this.tokenMobileNumberExt = tokenMobileNumberExt;
    this.tokenVerificationTokenSeries = tokenVerificationTokenSeries;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.container = container;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.formContainer = formContainer;
    this.filterLayout = filterLayout;
    this.progressBar = progressBar;
    this.tvLabel = tvLabel;
    this.tvLabelName = tvLabelName;
    this.button3 = button3;
  }

  /**
   * Returns the stored field with no lookup: the view originally passed to bind, not a new view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from an already inflated view tree. Each step first stores the next resource
   * id in id and then searches for it, so when a lookup returns null the break leaves id set to
   * exactly that view's id. For example, if linearLayout1 and button1 are found but button2 is
   * not, the block is left with id equal to IdRes.button2. No later view is searched, and the
   * exception names button2's resource.
   */
  @NonNull
  public static FormViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // The labeled block gives every lookup one shared failure path. Successful completion returns
    // from inside the block, so the code after it runs only after a break.
    missingId: {
      id = IdRes.linearLayout1;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup or no child matches. Its generic result is cast to the
      // declared type on assignment, so a view with this id but a different class throws
      // ClassCastException here instead of taking the missing-view path.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = IdRes.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = IdRes.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = IdRes.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes.byValueOptions;
      ChipGroup byValueOptions = ViewBindings.findChildViewById(rootView, id);
      if (byValueOptions == null) {
        break missingId;
      }

      id = IdRes.chip1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = IdRes.chip2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = IdRes.chip3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      // Each of the ten text fields is required. Removing any one from the layout makes bind fail
      // at that field's id even if the rest of the form is intact.
      id = IdRes.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = IdRes.editText2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = IdRes.editText3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = IdRes.editText4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = IdRes.editText5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = IdRes.editText6;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = IdRes.editText7;
      TextInputEditText editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = IdRes.editText8;
      TextInputEditText editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = IdRes.editText9;
      TextInputEditText editText9 = ViewBindings.findChildViewById(rootView, id);
      if (editText9 == null) {
        break missingId;
      }

      id = IdRes.editText10;
      TextInputEditText editText10 = ViewBindings.findChildViewById(rootView, id);
      if (editText10 == null) {
        break missingId;
      }

      id = IdRes.imageviewPreview;
      ImageView imageviewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPreview == null) {
        break missingId;
      }

      id = IdRes.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = IdRes.ivMasterPreview;
      ImageView ivMasterPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterPreview == null) {
        break missingId;
      }

      id = IdRes.mutedInputMode;
      ImageButton mutedInputMode = ViewBindings.findChildViewById(rootView, id);
      if (mutedInputMode == null) {
        break missingId;
      }

      // The eight TextInputLayout lookups run in number order, so when several are missing only
      // the lowest-numbered one is reported.
      id = IdRes.tilMobileNumber;
      TextInputLayout tilMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber2;
      TextInputLayout tilMobileNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber2 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber3;
      TextInputLayout tilMobileNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber3 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber4;
      TextInputLayout tilMobileNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber4 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber5;
      TextInputLayout tilMobileNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber5 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber6;
      TextInputLayout tilMobileNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber6 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber7;
      TextInputLayout tilMobileNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber7 == null) {
        break missingId;
      }

      id = IdRes.tilMobileNumber8;
      TextInputLayout tilMobileNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber8 == null) {
        break missingId;
      }

      id = IdRes.tokenMobileNumberExt;
      TextInputLayout tokenMobileNumberExt = ViewBindings.findChildViewById(rootView, id);
      if (tokenMobileNumberExt == null) {
        break missingId;
      }

      id = IdRes.tokenVerificationTokenSeries;
      TextInputLayout tokenVerificationTokenSeries = ViewBindings.findChildViewById(rootView, id);
      if (tokenVerificationTokenSeries == null) {
        break missingId;
      }

      id = IdRes.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = IdRes.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = IdRes.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = IdRes.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // The root is taken directly because the child search never returns rootView itself. This
      // cast runs after relativeLayout2 is found and before filterLayout is searched. A root that
      // is not a CoordinatorLayout, with all earlier views present, therefore fails here with
      // ClassCastException rather than with the missing-view exception.
      CoordinatorLayout formContainer = (CoordinatorLayout) rootView;

      id = IdRes.filterLayout;
      FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = IdRes.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = IdRes.tvLabelName;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      // Last required view. The constructor can run only after this check succeeds, so any view
      // added to the required set needs its own check before the return.
      id = IdRes.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already held in
      // formContainer.
      return new FormViewBinding((CoordinatorLayout) rootView, linearLayout1, button1, button2,
          checkBox, byValueOptions, chip1, chip2, chip3, editText1, editText2, editText3,
          editText4, editText5, editText6, editText7, editText8, editText9, editText10,
          imageviewPreview, ivImage, ivMasterPreview, mutedInputMode, tilMobileNumber,
          tilMobileNumber2, tilMobileNumber3, tilMobileNumber4, tilMobileNumber5, tilMobileNumber6,
          tilMobileNumber7, tilMobileNumber8, tokenMobileNumberExt, tokenVerificationTokenSeries,
          linearLayout2, linearLayout3, container, relativeLayout1, relativeLayout2,
          formContainer, filterLayout, progressBar, tvLabel, tvLabelName, button3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and it throws Resources.NotFoundException instead if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception rather than a null binding, so code that uses bind's result
    // never needs a null check on it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
