/*
 * Abstract data-binding holder for the tabs_toolbar layout, exposing its tab layout, toolbar and
 * view pager as public final fields. Subclasses implement setViewModel. The static bind helpers
 * attach an existing view against R.layout.tabs_toolbar through the library and cast the result.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.ids.core.R;
import resource.Resource;

public abstract class TabsToolbarBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager viewPager;
    /**
     * Protected for subclasses; TabsBinding stores into it but never reads it.
     */
    protected Resource viewModel;

    protected TabsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout tabLayout, MaterialToolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(Resource viewModel);

    public static TabsToolbarBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TabsToolbarBinding bindWithComponent(View view,
            Object bindingComponent) {
        // The cast assumes the library produced a TabsToolbarBinding subclass for this view.
        return (TabsToolbarBinding)bind(bindingComponent, view, R.layout.tabs_toolbar);
    }
}
