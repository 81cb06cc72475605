/*
 * Locates the app bar, tab strip, toolbar and view pager under a coordinator root and holds them
 * as final fields; bind is the only way to build one.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class MainContentBinding implements androidx.viewbinding.ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final TabLayout tabs;

    public final MaterialToolbar toolbar;

    public final ViewPager viewPager;

    private MainContentBinding(CoordinatorLayout rootView, AppBarLayout appBar,
                               TabLayout tabs, MaterialToolbar toolbar,
                               ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static MainContentBinding bind(View rootView) {
        int id;
        // Views are looked up in the order app_bar, tabs, toolbar, view_pager, and the labeled
        // block stops at the first one missing, so only that ID is named; with both tabs and
        // toolbar missing, the message names tabs.
        missingId: {
            id = ResourceIds.app_bar;
            // findChildViewById searches below rootView, not rootView itself, so the root cannot
            // stand in for a missing child.
            AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.tabs;
            TabLayout tabs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.view_pager;
            ViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast assumes a CoordinatorLayout root and throws ClassCastException otherwise.
            return new MainContentBinding((CoordinatorLayout) rootView, appBar, tabs, toolbar,
                    viewPager);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
