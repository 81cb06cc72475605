/*
 * View binding for a LinearLayout root that holds an app bar, a tab layout, a toolbar and a view
 * pager. bind looks the four children up by id and either returns a binding holding all of them or
 * throws, naming the first id it could not find; getRoot returns the root that was passed to bind.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.resources2.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AppBarTabsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    private AppBarTabsBinding(@NonNull android.widget.LinearLayout rootView,
        @NonNull com.google.android.material.appbar.AppBarLayout appBar,
        @NonNull com.google.android.material.tabs.TabLayout tabLayout,
        @NonNull com.google.android.material.appbar.MaterialToolbar toolbar,
        @NonNull androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarTabsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Each step assigns id before its lookup and breaks out of this block on failure, so after
        // the block id holds the id of the view that was not found. For example, if the app bar
        // and tab layout are found but the toolbar is not, the message names ViewIds.toolbar.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = ViewIds.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = ViewIds.viewPager;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // The cast throws ClassCastException when the root passed in is not a
                            // LinearLayout.
                            return new AppBarTabsBinding((LinearLayout) rootView, appBar,
                                    tabLayout, toolbar, viewPager);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the int id into its package, type and entry name for the message;
        // it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
