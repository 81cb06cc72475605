/*
 * Declares the abstract data-binding class for the layout LayoutIds.ITEM_DETAIL. It keeps one
 * final reference for each view of an inflated tree, plus three nested bindings for included
 * layouts, and five bindable variables. A concrete subclass, which the data-binding library picks
 * from the layout id, passes every view to the constructor and implements the five setters. Those
 * setters are the only way this class offers to change the variables. An instance comes from
 * either bind method, given a view inflated from that layout, and its variables are then set
 * through the setters.
 */
package app.ui.binding2;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import common.EmptyPlaceholderBinding;
import common.LoadingBinding;
import common.OfflineErrorBinding2;
import app.jobs2.JobDetail;
import app.res.LayoutIds;
import resource.ResourceStatus;

/**
 * Only a subclass can be created: ViewDataBinding leaves its binding work abstract, and the five
 * setters here have no bodies.
 */
public abstract class ItemDetailBinding2 extends ViewDataBinding {
  /**
   * Barriers draw nothing. Inside a ConstraintLayout, each one sits at the far edge of the views
   * it references, so other views can be constrained to whichever of those views reaches furthest.
   */
  public final Barrier firstBarrier;

  public final Barrier secondBarrier;

  public final Barrier thirdBarrier;

  /**
   * Because these references are public and final, callers reach views directly without
   * findViewById, and each one is set exactly once, in the constructor.
   */
  public final MaterialButton primaryButton;

  public final ImageButton iconButton1;

  public final ImageButton iconButton2;

  public final ImageButton iconButton3;

  public final MaterialButton actionButton1;

  public final MaterialButton actionButton2;

  public final MaterialCardView card1;

  public final MaterialCardView card2;

  public final MaterialCardView card3;

  public final MaterialCardView card4;

  public final MaterialCardView card5;

  public final MaterialCardView card6;

  public final MaterialCardView card7;

  public final MaterialCardView card8;

  public final LinearLayout row1;

  public final MaterialCardView card9;

  public final MaterialCardView card10;

  public final LinearLayout row2;

  public final MaterialCardView card11;

  public final MaterialCardView card12;

  public final MaterialCardView card13;

  public final MaterialCardView card14;

  public final MaterialCardView card15;

  /**
   * Typed only as View, so these references give callers no subclass methods.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final View divider6;

  public final View divider7;

  public final View divider8;

  /**
   * A Guideline is an invisible ConstraintLayout anchor placed at a fixed offset or percentage.
   * Other views are positioned against it, and it holds no content.
   */
  public final Guideline guideline;

  /**
   * A Material image view whose outline can be reshaped through a shape appearance, unlike the
   * plain ImageView fields.
   */
  public final ShapeableImageView avatarImage;

  public final ImageButton iconButton4;

  public final ImageButton iconButton5;

  public final ImageButton iconButton6;

  public final ImageButton iconButton7;

  public final ImageView image1;

  public final ImageButton iconButton8;

  public final ImageButton iconButton9;

  public final ImageView image2;

  public final ImageButton iconButton10;

  public final ImageButton iconButton11;

  public final ImageButton iconButton12;

  public final ImageButton iconButton13;

  public final ImageButton iconButton14;

  public final ImageView image3;

  public final ImageView image4;

  public final ImageView image5;

  public final ImageView image6;

  public final ShapeableImageView shapeImage1;

  public final ShapeableImageView shapeImage2;

  public final ShapeableImageView shapeImage3;

  public final ImageView image7;

  public final ImageView image8;

  public final ShapeableImageView shapeImage4;

  public final ShapeableImageView shapeImage5;

  public final ImageButton iconButton15;

  /**
   * Containers are exposed alongside their children. Changing the visibility of one container
   * therefore hides or shows every view inside it in one step.
   */
  public final ConstraintLayout layout1;

  public final ConstraintLayout layout2;

  public final LinearLayout row3;

  public final LinearLayout row4;

  public final LinearLayout row5;

  public final LinearLayout row6;

  public final LinearLayout row7;

  public final LinearLayout row8;

  public final LinearLayout row9;

  public final LinearLayout row10;

  public final ConstraintLayout layout3;

  public final LinearLayout row11;

  public final ConstraintLayout layout4;

  /**
   * These three are binding objects rather than views. The child views of those included layouts
   * are reached through each object's own members, not through fields of this class.
   */
  public final OfflineErrorBinding2 offlineErrorBinding;

  public final LoadingBinding loadingBinding;

  public final ConstraintLayout layout5;

  public final EmptyPlaceholderBinding emptyPlaceholderBinding;

  public final LinearLayout row12;

  public final RelativeLayout relativeLayout;

  public final FrameLayout frameLayout;

  public final MaterialCardView card16;

  public final View divider9;

  public final ScrollView scrollView;

  /**
   * Sixty-three TextView references follow, in the same order as the matching constructor
   * parameters.
   */
  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final TextView textView7;

  public final TextView textView8;

  public final TextView textView9;

  public final TextView textView10;

  public final TextView textView11;

  public final TextView textView12;

  public final TextView textView13;

  public final TextView textView14;

  public final TextView textView15;

  public final TextView textView16;

  public final TextView textView17;

  public final TextView textView18;

  public final TextView textView19;

  public final TextView textView20;

  public final TextView textView21;

  public final TextView textView22;

  public final TextView textView23;

  public final TextView textView24;

  public final TextView textView25;

  public final TextView textView26;

  public final TextView textView27;

  public final TextView textView28;

  public final TextView textView29;

  public final TextView textView30;

  public final TextView textView31;

  public final TextView textView32;

  public final TextView textView33;

  public final TextView textView34;

  public final TextView textView35;

  public final TextView textView36;

  public final TextView textView37;

  public final TextView textView38;

  public final TextView textView39;

  public final TextView textView40;

  public final TextView textView41;

  public final TextView textView42;

  public final TextView textView43;

  public final TextView textView44;

  public final TextView textView45;

  public final TextView textView46;

  public final TextView textView47;

  public final TextView textView48;

  public final TextView textView49;

  public final TextView textView50;

  public final TextView textView51;

  public final TextView textView52;

  public final TextView textView53;

  public final TextView textView54;

  public final TextView textView55;

  public final TextView textView56;

  public final TextView textView57;

  public final TextView textView58;

  public final TextView textView59;

  public final TextView textView60;

  public final TextView textView61;

  public final TextView textView62;

  public final TextView textView63;

  public final LinearLayout row13;

  public final ImageView image9;

  public final View divider10;

  /**
   * Bindable variables behind the five setters. They are protected so the subclass that implements
   * the setters can store and read them. The constructor never assigns them, so each stays null
   * until its setter runs.
   */
  protected JobDetail mState;

  protected String mTitle;

  protected String mSubtitle;

  protected String mSummary;

  protected ResourceStatus mModel;

  /**
   * Receives every view already found in the inflated tree, so the argument order must match this
   * parameter list exactly. Many neighbouring parameters share a type, such as textView1 to
   * textView63, so a swapped pair still compiles but binds the wrong view. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass will watch, so it can size its
   * listener slots.
   */
  protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier firstBarrier, Barrier secondBarrier, Barrier thirdBarrier,
      MaterialButton primaryButton, ImageButton iconButton1, ImageButton iconButton2,
      ImageButton iconButton3, MaterialButton actionButton1, MaterialButton actionButton2,
      MaterialCardView card1, MaterialCardView card2, MaterialCardView card3,
      MaterialCardView card4, MaterialCardView card5, MaterialCardView card6,
      MaterialCardView card7, MaterialCardView card8, LinearLayout row1, MaterialCardView card9,
      MaterialCardView card10, LinearLayout row2, MaterialCardView card11,
      MaterialCardView card12, MaterialCardView card13, MaterialCardView card14,
      MaterialCardView card15, View divider1, View divider2, View divider3, View divider4,
      View divider5, View divider6, View divider7, View divider8, Guideline guideline,
      ShapeableImageView avatarImage, ImageButton iconButton4, ImageButton iconButton5,
      ImageButton iconButton6, ImageButton iconButton7, ImageView image1, ImageButton iconButton8,
      ImageButton iconButton9, ImageView image2, ImageButton iconButton10,
      ImageButton iconButton11, ImageButton iconButton12, ImageButton iconButton13,
      ImageButton iconButton14, ImageView image3, ImageView image4, ImageView image5,
      ImageView image6, ShapeableImageView shapeImage1, ShapeableImageView shapeImage2,
      ShapeableImageView shapeImage3, ImageView image7, ImageView image8,
      ShapeableImageView shapeImage4, ShapeableImageView shapeImage5, ImageButton iconButton15,
      ConstraintLayout layout1, ConstraintLayout layout2, LinearLayout row3, LinearLayout row4,
      LinearLayout row5, LinearLayout row6, LinearLayout row7, LinearLayout row8,
      LinearLayout row9, LinearLayout row10, ConstraintLayout layout3, LinearLayout row11,
      ConstraintLayout layout4, OfflineErrorBinding2 offlineErrorBinding, LoadingBinding loadingBinding,
      ConstraintLayout layout5, EmptyPlaceholderBinding emptyPlaceholderBinding,
      LinearLayout row12, RelativeLayout relativeLayout, FrameLayout frameLayout,
      MaterialCardView card16, View divider9, ScrollView scrollView, TextView textView1,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8, TextView textView9,
      TextView textView10, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView15, TextView textView16, TextView textView17,
      TextView textView18, TextView textView19, TextView textView20, TextView textView21,
      TextView textView22, TextView textView23, TextView textView24, TextView textView25,
      TextView textView26, TextView textView27, TextView textView28, TextView textView29,
      TextView textView30, TextView textView31, TextView textView32, TextView textView33,
      TextView textView34, TextView textView35, TextView textView36, TextView textView37,
      TextView textView38, TextView textView39, TextView textView40, TextView textView41,
      TextView textView42, TextView textView43, TextView textView44, TextView textView45,
      TextView textView46, TextView textView47, TextView textView48, TextView textView49,
      TextView textView50, TextView textView51, TextView textView52, TextView textView53,
      TextView textView54, TextView textView55, TextView textView56, TextView textView57,
      TextView textView58, TextView textView59, TextView textView60, TextView textView61,
      TextView textView62, TextView textView63, LinearLayout row13, ImageView image9,
      View divider10) {
    // Java requires the superclass call first. ViewDataBinding records the component and the root
    // view here, before any field of this class is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain copies with no null checks: a null argument is stored as is and only shows up when a
    // caller uses that field.
    this.firstBarrier = firstBarrier;
    this.secondBarrier = secondBarrier;
    this.thirdBarrier = thirdBarrier;
    this.primaryButton = primaryButton;
    this.iconButton1 = iconButton1;
    this.iconButton2 = iconButton2;
    this.iconButton3 = iconButton3;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.card8 = card8;
    this.row1 = row1;
    this.card9 = card9;
    this.card10 = card10;
    this.row2 = row2;
    this.card11 = card11;
    this.card12 = card12;
    this.card13 = card13;
    this.card14 = card14;
    this.card15 = card15;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.iconButton4 = iconButton4;
    this.iconButton5 = iconButton5;
    this.iconButton6 = iconButton6;
    this.iconButton7 = iconButton7;
    this.image1 = image1;
    this.iconButton8 = iconButton8;
    this.iconButton9 = iconButton9;
    this.image2 = image2;
    this.iconButton10 = iconButton10;
    this.iconButton11 = iconButton11;
    this.iconButton12 = iconButton12;
    this.iconButton13 = iconButton13;
    this.iconButton14 = iconButton14;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.shapeImage1 = shapeImage1;
    this.shapeImage2 = shapeImage2;
    this.shapeImage3 = shapeImage3;
    this.image7 = image7;
    this.image8 = image8;
    this.shapeImage4 = shapeImage4;
    this.shapeImage5 = shapeImage5;
    this.iconButton15 = iconButton15;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
    this.row10 = row10;
    this.layout3 = layout3;
    this.row11 = row11;
    this.layout4 = layout4;
    // The nested bindings are already built by the time they arrive here, and are stored exactly
    // like the view references.
    this.offlineErrorBinding = offlineErrorBinding;
    this.loadingBinding = loadingBinding;
    this.layout5 = layout5;
    this.emptyPlaceholderBinding = emptyPlaceholderBinding;
    this.row12 = row12;
    this.relativeLayout = relativeLayout;
    this.frameLayout = frameLayout;
    this.card16 = card16;
    this.divider9 = divider9;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.textView63 = textView63;
    this.row13 = row13;
    this.image9 = image9;
    this.divider10 = divider10;
  }

  /**
   * Abstract setters: this class does no work when a value is set. The subclass decides how each
   * value is kept and which views it updates.
   */
  public abstract void setState(JobDetail state);

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  public abstract void setSummary(String summary);

  public abstract void setModel(ResourceStatus model);

  /**
   * Uses whatever default component was registered on DataBindingUtil, which may be null if none
   * was set, then delegates to the two-argument bind.
   */
  public static ItemDetailBinding2 bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the one-argument bind above still routes through it, so it must keep
   * working.
   */
  @Deprecated
  public static ItemDetailBinding2 bind(View view, Object component) {
    // ViewDataBinding's static bind builds the binding class that the library registers for
    // LayoutIds.ITEM_DETAIL on this view. The cast assumes that class extends this one; if it does
    // not, a ClassCastException is thrown.
    return (ItemDetailBinding2)bind(component, view, LayoutIds.ITEM_DETAIL);
  }
}
