/*
 * Declares the typed view holder for the activity_history layout, with one public final field per
 * view that has an id and two bound variables, a Resource and an isLoading flag. Subclasses
 * receive the already-found views through the protected constructor and implement the two setters,
 * which decide how the variables reach the views. Callers obtain an instance from bind, which
 * resolves the layout's binding for an existing root view. The fields are fixed references into
 * that one inflated hierarchy.
 */
package app.databinding3;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resource.Resource;

import app.resources.R;

import sharedui.StatesBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  /**
   * Holds the last Resource handed to setResource. The implementing class reads it when it
   * refreshes the views.
   */
  protected Resource mResource;

  /**
   * Holds the last value passed to setIsLoading and is false until that setter is called.
   */
  protected boolean mIsLoading;

  public final AppBarLayout appBar;

  public final Barrier barrier;

  public final MaterialButton btnApply;

  public final MaterialCardView card;

  public final AutoCompleteTextView etCategory;

  public final AutoCompleteTextView etDateRange;

  public final TextInputEditText etEndDate;

  public final TextInputEditText etMaxAmount;

  public final TextInputEditText etMinAmount;

  public final TextInputEditText etNote;

  public final TextInputEditText etStartDate;

  public final TextInputEditText etTag;

  public final TextInputLayout endDateLayout;

  public final TextInputLayout maxAmountLayout;

  public final TextInputLayout minAmountLayout;

  public final TextInputLayout noteLayout;

  public final TextInputLayout startDateLayout;

  public final TextInputLayout tagLayout;

  public final TextInputLayout categoryLayout;

  public final ConstraintLayout filterLayout;

  public final ConstraintLayout resultLayout;

  /**
   * This is the binding of the included states layout rather than a plain view, so its own
   * variables, such as its Resource, can be set through it.
   */
  public final StatesBinding statesLayout;

  public final LinearLayout footerLayout;

  public final FlexboxLayout layoutTags;

  public final TextView labelView;

  public final TextView statusView;

  public final TextView subtitleView;

  public final TextView textView2;

  public final TextView titleView;

  public final TextView tv;

  public final TextInputLayout dateRangeLayout;

  public final TextView tvAmount;

  public final TextView tvDate;

  public final TextView tvFilter;

  public final TextView tvMessage;

  public final TextView tvResultCount;

  public final TextView tvTitle;

  public final MaterialToolbar toolbar;

  /**
   * The first three arguments go to ViewDataBinding: the binding component, the root view and the
   * count of observable local fields the subclass tracks. Each remaining argument is assigned to
   * the field of the same name, so the subclass must pass them in this exact order, already cast
   * from its view array.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Barrier barrier, MaterialButton btnApply, MaterialCardView card,
      AutoCompleteTextView etCategory, AutoCompleteTextView etDateRange,
      TextInputEditText etEndDate, TextInputEditText etMaxAmount, TextInputEditText etMinAmount,
      TextInputEditText etNote, TextInputEditText etStartDate, TextInputEditText etTag,
      TextInputLayout endDateLayout, TextInputLayout maxAmountLayout,
      TextInputLayout minAmountLayout, TextInputLayout noteLayout,
      TextInputLayout startDateLayout, TextInputLayout tagLayout,
      TextInputLayout categoryLayout, ConstraintLayout filterLayout,
      ConstraintLayout resultLayout, StatesBinding statesLayout, LinearLayout footerLayout,
      FlexboxLayout layoutTags, TextView labelView, TextView statusView,
      TextView subtitleView, TextView textView2, TextView titleView, TextView tv,
      TextInputLayout dateRangeLayout, TextView tvAmount, TextView tvDate, TextView tvFilter,
      TextView tvMessage, TextView tvResultCount, TextView tvTitle, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.barrier = barrier;
    this.btnApply = btnApply;
    this.card = card;
    this.etCategory = etCategory;
    this.etDateRange = etDateRange;
    this.etEndDate = etEndDate;
    this.etMaxAmount = etMaxAmount;
    this.etMinAmount = etMinAmount;
    this.etNote = etNote;
    this.etStartDate = etStartDate;
    this.etTag = etTag;
    this.endDateLayout = endDateLayout;
    this.maxAmountLayout = maxAmountLayout;
    this.minAmountLayout = minAmountLayout;
    this.noteLayout = noteLayout;
    this.startDateLayout = startDateLayout;
    this.tagLayout = tagLayout;
    this.categoryLayout = categoryLayout;
    this.filterLayout = filterLayout;
    this.resultLayout = resultLayout;
    this.statesLayout = statesLayout;
    this.footerLayout = footerLayout;
    this.layoutTags = layoutTags;
    this.labelView = labelView;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.textView2 = textView2;
    this.titleView = titleView;
    this.tv = tv;
    this.dateRangeLayout = dateRangeLayout;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvFilter = tvFilter;
    this.tvMessage = tvMessage;
    this.tvResultCount = tvResultCount;
    this.tvTitle = tvTitle;
    this.toolbar = toolbar;
  }

  /**
   * In ActivityHistoryBindingImpl this stores the flag, marks it dirty and schedules a rebind, so
   * the views change on the next binding pass rather than immediately.
   */
  public abstract void setIsLoading(boolean isLoading);

  /**
   * Follows the same pattern as setIsLoading, but for the Resource, which drives the result area
   * and the included states layout.
   */
  public abstract void setResource(Resource resource);

  /**
   * Uses the app-wide default DataBindingComponent, which is null unless one was registered
   * through DataBindingUtil.
   */
  public static ActivityHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryBinding bind(View view, Object component) {
    // Delegates to the data-binding mapper for the activity_history layout id and casts the
    // result, so the view must be the root of that layout.
    return (ActivityHistoryBinding) ViewDataBinding.bind(component, view, R.layout.activity_history);
  }
}
