/*
 * Holds typed references to the 31 views of a form section layout rooted at a LinearLayout, with
 * no data binding or listeners of its own. inflate creates the layout and hands its root to bind.
 * bind looks up each required view by id in a fixed order. It then either passes all of them to
 * the private constructor or throws, naming the first id it could not find. Every view field is
 * final and set once, by that constructor.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.CustomerBR;
import app.resourceids.IdRes;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AutoCompleteTextView dropdownOne;

  @NonNull
  public final AutoCompleteTextView dropdownTwo;

  @NonNull
  public final AutoCompleteTextView dropdownThree;

  @NonNull
  public final AutoCompleteTextView dropdownFour;

  @NonNull
  public final TextInputEditText fieldOne;

  @NonNull
  public final TextInputEditText fieldTwo;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextInputEditText fieldThree;

  @NonNull
  public final TextInputEditText fieldFour;

  @NonNull
  public final TextInputLayout inputLayoutA;

  @NonNull
  public final TextInputLayout inputLayoutB;

  @NonNull
  public final TextInputLayout inputLayoutD;

  @NonNull
  public final TextInputLayout inputLayoutC;

  @NonNull
  public final TextInputLayout inputLayoutE;

  @NonNull
  public final TextInputLayout inputLayoutF;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final TextInputLayout inputLayoutG;

  @NonNull
  public final TextInputLayout inputLayoutH;

  @NonNull
  public final TextInputLayout inputLayoutI;

  /**
   * Only bind calls this, after every lookup has succeeded. Parameters are positional and many
   * share a type: eleven TextInputLayout, four TextInputEditText, four AutoCompleteTextView and
   * three LinearLayout besides the root. The call in bind must therefore list the views in exactly
   * this order, since the compiler will not flag two same-typed views that are swapped.
   */
  private FormSectionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull ChipGroup chipGroup, @NonNull AutoCompleteTextView dropdownOne,
      @NonNull AutoCompleteTextView dropdownTwo, @NonNull AutoCompleteTextView dropdownThree,
      @NonNull AutoCompleteTextView dropdownFour, @NonNull TextInputEditText fieldOne,
      @NonNull TextInputEditText fieldTwo, @NonNull ConstraintLayout constraintContainer,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull MaterialButton secondaryButton,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull TextInputEditText fieldThree, @NonNull TextInputEditText fieldFour,
      @NonNull TextInputLayout inputLayoutA, @NonNull TextInputLayout inputLayoutB,
      @NonNull TextInputLayout inputLayoutD, @NonNull TextInputLayout inputLayoutC,
      @NonNull TextInputLayout inputLayoutE, @NonNull TextInputLayout inputLayoutF,
      @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo,
      @NonNull TextInputLayout inputLayoutG, @NonNull TextInputLayout inputLayoutH,
      @NonNull TextInputLayout inputLayoutI) {
    this.rootView = rootView;
    this.button = button;
    this.chipGroup = chipGroup;
    this.dropdownOne = dropdownOne;
    this.dropdownTwo = dropdownTwo;
    this.dropdownThree = dropdownThree;
    this.dropdownFour = dropdownFour;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.constraintContainer = constraintContainer;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.fieldThree = fieldThree;
    this.fieldFour = fieldFour;
    this.inputLayoutA = inputLayoutA;
    this.inputLayoutB = inputLayoutB;
    this.inputLayoutD = inputLayoutD;
    this.inputLayoutC = inputLayoutC;
    this.inputLayoutE = inputLayoutE;
    this.inputLayoutF = inputLayoutF;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.inputLayoutG = inputLayoutG;
    this.inputLayoutH = inputLayoutH;
    this.inputLayoutI = inputLayoutI;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, so callers can add it to a hierarchy or set it as
    // content.
    return rootView;
  }

  /**
   * Inflates the section layout and binds it in one call; the binding's root is the newly inflated
   * view, attached to parent only if requested.
   */
  @NonNull
  public static FormSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so inflate returns the section root rather than
    // parent; parent then only supplies layout parameters, and bind receives the inflated root
    // itself.
    View root = inflater.inflate(CustomerBR.formSection, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSectionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor call; a normal run leaves the block only by returning.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed. For example, if the button is found but sectionChipGroup is not, id holds
      // sectionChipGroup when the message is built.
      id = IdRes.sectionButton;
      // findChildViewById has a generic return type, so the assignment casts implicitly. A view
      // that has this id but a different class throws ClassCastException here instead of taking
      // the missing-view path.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.sectionChipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = IdRes.sectionDropdownOne;
      AutoCompleteTextView dropdownOne = ViewBindings.findChildViewById(rootView, id);
      if (dropdownOne == null) {
        break missingId;
      }

      id = IdRes.sectionDropdownTwo;
      AutoCompleteTextView dropdownTwo = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTwo == null) {
        break missingId;
      }

      id = IdRes.sectionDropdownThree;
      AutoCompleteTextView dropdownThree = ViewBindings.findChildViewById(rootView, id);
      if (dropdownThree == null) {
        break missingId;
      }

      id = IdRes.sectionDropdownFour;
      AutoCompleteTextView dropdownFour = ViewBindings.findChildViewById(rootView, id);
      if (dropdownFour == null) {
        break missingId;
      }

      id = IdRes.sectionFieldOne;
      TextInputEditText fieldOne = ViewBindings.findChildViewById(rootView, id);
      if (fieldOne == null) {
        break missingId;
      }

      id = IdRes.sectionFieldTwo;
      TextInputEditText fieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (fieldTwo == null) {
        break missingId;
      }

      id = IdRes.sectionLayoutOne;
      TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = IdRes.sectionLayoutTwo;
      TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = IdRes.sectionFieldThree;
      TextInputEditText fieldThree = ViewBindings.findChildViewById(rootView, id);
      if (fieldThree == null) {
        break missingId;
      }

      id = IdRes.sectionFieldFour;
      TextInputEditText fieldFour = ViewBindings.findChildViewById(rootView, id);
      if (fieldFour == null) {
        break missingId;
      }

      // The lookup order here differs from the constructor's parameter order; only the argument
      // list in the final call has to match the constructor.
      id = IdRes.sectionConstraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = IdRes.sectionRowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = IdRes.sectionRowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = IdRes.sectionRowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = IdRes.sectionScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdRes.sectionProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.sectionSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = IdRes.sectionTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.sectionSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // These lookups run A to I, while the constructor takes D before C; both orders hold as long
      // as the final call matches the constructor.
      id = IdRes.sectionInputLayoutA;
      TextInputLayout inputLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutA == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutB;
      TextInputLayout inputLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutB == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutC;
      TextInputLayout inputLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutC == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutD;
      TextInputLayout inputLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutD == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutE;
      TextInputLayout inputLayoutE = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutE == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutF;
      TextInputLayout inputLayoutF = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutF == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutG;
      TextInputLayout inputLayoutG = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutG == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutH;
      TextInputLayout inputLayoutH = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutH == null) {
        break missingId;
      }

      id = IdRes.sectionInputLayoutI;
      TextInputLayout inputLayoutI = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutI == null) {
        break missingId;
      }

      // Reached only when all 31 lookups found their views. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FormSectionBinding((LinearLayout) rootView, button, chipGroup, dropdownOne,
          dropdownTwo, dropdownThree, dropdownFour, fieldOne, fieldTwo, constraintContainer,
          scrollView, progressBar, recyclerView, subtitleText, titleText, secondaryButton, rowOne,
          rowTwo, rowThree, fieldThree, fieldFour, inputLayoutA, inputLayoutB, inputLayoutD,
          inputLayoutC, inputLayoutE, inputLayoutF, layoutOne, layoutTwo, inputLayoutG, inputLayoutH,
          inputLayoutI);
    }
    // Turns the failing numeric id into its resource name, in Android's package:type/entry form,
    // so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers see a
    // missing view as an NPE carrying this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
