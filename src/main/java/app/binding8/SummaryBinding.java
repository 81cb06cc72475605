/*
 * Wraps a summary card whose nine required children are found by id in bind and kept as final
 * fields. The root is cast to MaterialCardView and held as both rootView and card. inflate builds
 * the layout and then runs the same bind, so either path ends with every field filled or with an
 * exception.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.card.MaterialCardView;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout flFastAction;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvEnterBy;

  @NonNull
  public final TextView tvEnterOn;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvVia;

  private SummaryBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull LinearLayout flFastAction, @NonNull TextView textView20, @NonNull TextView tvEnterBy,
      @NonNull TextView tvEnterOn, @NonNull TextView tvPlan, @NonNull TextView tvProblem,
      @NonNull TextView tvReport, @NonNull TextView tvSummary, @NonNull TextView tvVia) {
    this.rootView = rootView;
    this.card = card;
    this.flFastAction = flFastAction;
    this.textView20 = textView20;
    this.tvEnterBy = tvEnterBy;
    this.tvEnterOn = tvEnterOn;
    this.tvPlan = tvPlan;
    this.tvProblem = tvProblem;
    this.tvReport = tvReport;
    this.tvSummary = tvSummary;
    this.tvVia = tvVia;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout
    // parameters; the explicit addView afterwards needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id before searching, so a missing child breaks out
    // with id naming it. Example: if tv_plan is absent, fl_fast_action through tv_enterOn succeed,
    // the break happens with id equal to R.id.tv_plan, and tv_problem onward are never searched.
    missingId: {
      // This cast runs before any child search, so a root that is not a MaterialCardView fails
      // with a ClassCastException rather than the missing-id error.
      MaterialCardView card = (MaterialCardView) rootView;
      id = R.id.fl_fast_action;
      LinearLayout flFastAction = ViewBindings.findChildViewById(rootView, id);
      if (flFastAction == null) {
        break missingId;
      }
      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }
      id = R.id.tv_enterBy;
      TextView tvEnterBy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterBy == null) {
        break missingId;
      }
      id = R.id.tv_enterOn;
      TextView tvEnterOn = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterOn == null) {
        break missingId;
      }
      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }
      id = R.id.tv_problem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }
      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }
      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }
      id = R.id.tv_via;
      TextView tvVia = ViewBindings.findChildViewById(rootView, id);
      if (tvVia == null) {
        break missingId;
      }

      return new SummaryBinding((MaterialCardView) rootView, card, flFastAction, textView20,
          tvEnterBy, tvEnterOn, tvPlan, tvProblem, tvReport, tvSummary, tvVia);
    }
    // Reached only through a break; the message uses the resource name of the first missing id,
    // found through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
