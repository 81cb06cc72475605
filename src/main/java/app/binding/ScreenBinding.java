/*
 * Declares the main screen's views as non-null final fields: the app bar and toolbar, a chip row
 * inside a horizontal scroll, a Material main button with four clans buttons and their menu,
 * filter and date views, a swipe-refresh list with a progress bar, and the included states
 * binding. It also holds the current Resource. Subclasses set it through setResource and read it
 * in executeBindings, as MainScreenBinding does.
 */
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
import sharedui.StatesBinding;

public abstract class ScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Chip fields are filled by slot, not by label: MainScreenBinding passes the view with id info
   * here and the one with id job_schedule as chipTimesheet.
   */
  @NonNull
  public final Chip chipOverview;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipTimesheet;

  @NonNull
  public final Chip chipThird;

  @NonNull
  public final Chip chipFourth;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final Chip chipFifth;

  @NonNull
  public final FloatingActionMenu fabMenu;

  /**
   * This is the Material FloatingActionButton. fabNewJob to fabNewQuote are the clans fab type, so the
   * two kinds cannot be swapped.
   */
  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabNewJob;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabNewCustomer;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabNewBroadcast;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton fabNewQuote;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final ImageView dateFilterIcon;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMid;

  /**
   * A nested binding, not a view. MainScreenBinding invalidates it, checks its pending state and
   * executes it along with its own bindings.
   */
  @NonNull
  public final StatesBinding statesBinding;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * MainScreenBinding sets its visibility from the Resource on each pass where the resource
   * changed or everything was invalidated.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView teamFilter;

  /**
   * MainScreenBinding fills this from the view with id primaryAction, and teamFilter from the one
   * with id updateTeam.
   */
  @NonNull
  public final TextView dateFilter;

  @NonNull
  public final TextView newItemsIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until setResource stores one.
   */
  protected Resource viewModel;

  /**
   * Every argument is positional, and many share a type: five Chips, four clans buttons, four
   * ImageViews, three LinearLayouts and four TextViews. A swapped argument of the same type
   * compiles but binds the wrong view.
   */
  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Chip chipOverview, ChipGroup chipGroup, Chip chipTimesheet, Chip chipThird,
      Chip chipFourth, HorizontalScrollView chipScroll, Chip chipFifth, FloatingActionMenu fabMenu,
      FloatingActionButton fabMain, com.github.clans.fab.FloatingActionButton fabNewJob,
      com.github.clans.fab.FloatingActionButton fabNewCustomer,
      com.github.clans.fab.FloatingActionButton fabNewBroadcast,
      com.github.clans.fab.FloatingActionButton fabNewQuote, ImageView companyLogo,
      ImageView dateFilterIcon, ImageView previousDate, ImageView nextDate, LinearLayout layoutTop,
      LinearLayout layoutMid, StatesBinding statesBinding, LinearLayout layoutBottom,
      ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      TextView companyName, TextView teamFilter, TextView dateFilter, TextView newItemsIndicator, MaterialToolbar toolbar) {
    // The local field count goes straight to ViewDataBinding; MainScreenBinding passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.chipOverview = chipOverview;
    this.chipGroup = chipGroup;
    this.chipTimesheet = chipTimesheet;
    this.chipThird = chipThird;
    this.chipFourth = chipFourth;
    this.chipScroll = chipScroll;
    this.chipFifth = chipFifth;
    this.fabMenu = fabMenu;
    this.fabMain = fabMain;
    this.fabNewJob = fabNewJob;
    this.fabNewCustomer = fabNewCustomer;
    this.fabNewBroadcast = fabNewBroadcast;
    this.fabNewQuote = fabNewQuote;
    this.companyLogo = companyLogo;
    this.dateFilterIcon = dateFilterIcon;
    this.previousDate = previousDate;
    this.nextDate = nextDate;
    this.layoutTop = layoutTop;
    this.layoutMid = layoutMid;
    this.statesBinding = statesBinding;
    this.layoutBottom = layoutBottom;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.companyName = companyName;
    this.teamFilter = teamFilter;
    this.dateFilter = dateFilter;
    this.newItemsIndicator = newItemsIndicator;
    this.toolbar = toolbar;
  }

  /**
   * MainScreenBinding's implementation ORs in dirty bit 0x2, notifies BR.resource and requests a
   * rebind.
   */
  public abstract void setResource(@Nullable Resource viewModel);
}
