/*
 * View binding for a card with a sectioned horizontal bar chart, a button and two layouts. bind
 * finds each child by id, takes the root itself as the card, and returns a holder only when every
 * lookup succeeds; otherwise it throws with the first missing id. There is no inflate method, so
 * the card is inflated elsewhere and passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zuper.features.shared.charts.SectionedHorizontalBarChart;

public final class SectionedChartCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SectionedHorizontalBarChart chart;

  @NonNull
  public final MaterialButton button;

  /**
   * The same object as getRoot(); both are the root cast to MaterialCardView.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  private SectionedChartCardBinding(@NonNull MaterialCardView rootView,
      @NonNull SectionedHorizontalBarChart chart, @NonNull MaterialButton button,
      @NonNull MaterialCardView card, @NonNull LinearLayout headerLayout,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.chart = chart;
    this.button = button;
    this.card = card;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedChartCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart;
      SectionedHorizontalBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.card_view_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs after the chart and button lookups. A root of the wrong type that also
      // lacks the chart reports the missing chart rather than a ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      // headerLayout is a LinearLayout from card_container, while contentLayout is a
      // ConstraintLayout from card_header_layout.
      id = R.id.card_container;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.card_header_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new SectionedChartCardBinding((MaterialCardView) rootView, chart, button, card,
          headerLayout, contentLayout);
    }
    // id still holds the failed lookup when control reaches here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
