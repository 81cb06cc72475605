/*
 * Declares the views of an estimate stats card: nine row layouts, a main card and twelve label
 * text views. It also holds an EstimateStats slot that subclasses fill through setViewModel and
 * getViewModel reads back.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs.EstimateStats;

public abstract class StatsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowSeven;

  @NonNull
  public final LinearLayout rowEight;

  @NonNull
  public final LinearLayout rowNine;

  /**
   * StatsDetailBinding fills label1 to label12 from the views with ids value1 to value12, in the
   * same numbering.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  /**
   * Null until a subclass stores a model; StatsDetailBinding's setViewModel assigns it directly.
   */
  protected EstimateStats mViewModel;

  /**
   * Takes twenty-two views in a fixed order, twenty-one of them LinearLayouts or TextViews, so a
   * swap compiles silently. StatsDetailBinding passes bindings[13] as rowOne and bindings[15] as
   * label1.
   */
  protected StatsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
      LinearLayout rowFive, MaterialCardView cardMain, LinearLayout rowSix, LinearLayout rowSeven,
      LinearLayout rowEight, LinearLayout rowNine, TextView label1, TextView label2,
      TextView label3, TextView label4, TextView label5, TextView label6, TextView label7,
      TextView label8, TextView label9, TextView label10, TextView label11, TextView label12) {
    // Passes the local field count through unchanged; StatsDetailBinding gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.cardMain = cardMain;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
  }

  @Nullable
  public EstimateStats getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations set mViewModel, and whether a rebind follows is up to them;
   * StatsDetailBinding's does not request one.
   */
  public abstract void setViewModel(@Nullable EstimateStats viewModel);
}
