/*
 * Finds the app bar, tab strip, toolbar and view pager under a coordinator layout root and holds
 * them in one object, with no variable binding. bind looks up the four views in a fixed order and
 * fails on the first one that is missing. The constructor is private, so bind is the only way to
 * build an instance here.
 */
package app.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenWithTabsBinding implements ViewBinding {

      @NonNull public final AppBarLayout appBar ;
      @NonNull public final TabLayout tabs ;
      @NonNull public final MaterialToolbar toolbar ;
      @NonNull public final ViewPager viewPager ;

    @NonNull
      private final CoordinatorLayout rootView ;

    private ScreenWithTabsBinding(
        @NonNull CoordinatorLayout rootView, AppBarLayout appBar, TabLayout tabs, MaterialToolbar toolbar, ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView ;
    }

    @NonNull
    public static ScreenWithTabsBinding bind(@NonNull View rootView) {
           int id ;
           // id is updated before each lookup, so after a break it still holds the id that was not
           // found. For example, if tabs is missing, the app bar id has already been overwritten
           // by ViewIds.tabs, and the message names the tabs resource.
           missingId : {
            id = ViewIds.appBar ;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id) ;
            if (appBar == null) {
                break missingId ;
            }
            id = ViewIds.tabs ;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id) ;
            if (tabs == null) {
                break missingId ;
            }
            id = ViewIds.toolbar ;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id) ;
            if (toolbar == null) {
                break missingId ;
            }
            id = ViewIds.viewPager ;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id) ;
            if (viewPager == null) {
                break missingId ;
            }
            // The root is cast without a check, so a root that is not a CoordinatorLayout throws
            // ClassCastException here.
            return new ScreenWithTabsBinding((CoordinatorLayout) rootView, appBar, tabs,
                    toolbar, viewPager) ;
        }
        String missingId = rootView.getResources().getResourceName(id) ;
        throw new NullPointerException("Missing required view with ID: ".concat(missingId)) ;
    }
}
