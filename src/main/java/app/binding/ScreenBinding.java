package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;
import app.states.StatesBinding;

/**
 * Abstract data binding for a list screen: app bar, toolbar, chip filters, a FAB menu, a
 * refreshable list and an included states layout, all backed by a Resource view model.
 */
public abstract class ScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Chip chipFirst;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipSecond;

  @NonNull
  public final Chip chipThird;

  @NonNull
  public final Chip chipFourth;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Chip chipFifth;

  @NonNull
  public final FloatingActionMenu fabMenu;

  /**
   * This is the Material FloatingActionButton. fabOne to fabFour are the clans fab type, so the
   * two kinds cannot be swapped.
   */
  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabOne;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabTwo;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabThree;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabFour;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMid;

  /**
   * The binding of an included layout, not a view. A subclass has to register it as a contained
   * binding so it is rebound along with this one.
   */
  @NonNull
  public final StatesBinding statesBinding;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until setViewModel stores one.
   */
  protected Resource viewModel;

  /**
   * Subclasses must cast their bindings array entries in exactly this parameter order. Many
   * parameters share a type, so a swap still compiles.
   */
  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Chip chipFirst, ChipGroup chipGroup, Chip chipSecond, Chip chipThird,
      Chip chipFourth, HorizontalScrollView scrollView, Chip chipFifth, FloatingActionMenu fabMenu,
      FloatingActionButton fabMain, com.github.clans.fab.FloatingActionButton fabOne,
      com.github.clans.fab.FloatingActionButton fabTwo,
      com.github.clans.fab.FloatingActionButton fabThree,
      com.github.clans.fab.FloatingActionButton fabFour, ImageView image1,
      ImageView image2, ImageView image3, ImageView image4, LinearLayout layoutTop,
      LinearLayout layoutMid, StatesBinding statesBinding, LinearLayout layoutBottom,
      ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      TextView text1, TextView text2, TextView text3, TextView text4, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.chipFirst = chipFirst;
    this.chipGroup = chipGroup;
    this.chipSecond = chipSecond;
    this.chipThird = chipThird;
    this.chipFourth = chipFourth;
    this.scrollView = scrollView;
    this.chipFifth = chipFifth;
    this.fabMenu = fabMenu;
    this.fabMain = fabMain;
    this.fabOne = fabOne;
    this.fabTwo = fabTwo;
    this.fabThree = fabThree;
    this.fabFour = fabFour;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.layoutTop = layoutTop;
    this.layoutMid = layoutMid;
    this.statesBinding = statesBinding;
    this.layoutBottom = layoutBottom;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable Resource viewModel);
}
