/*
 * Holds typed references to the app bar, the included state layout, the list, the swipe-refresh
 * container and the toolbar of the list screen, plus the Resource it shows. Subclasses pass the
 * resolved views to the constructor and implement setViewModel to store into mViewModel and
 * trigger binding. The bind methods attach a binding to an already inflated list-screen view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIds;
import resource.Resource;

public abstract class AbstractListScreenBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final sharedui.StatesBinding includedState;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * Written by the subclass's setViewModel and read when bindings execute; null until a view
     * model is set.
     */
    protected Resource mViewModel;

    protected AbstractListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , sharedui.StatesBinding includedState
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.includedState = includedState;
        this.recyclerList = recyclerList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(Resource viewModel);

    /**
     * Same as the two-argument bind, using the default component, which is null unless one was
     * installed.
     */
    public static AbstractListScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractListScreenBinding bind(View view, Object component) {
        // The cast fails with ClassCastException if the view's layout yields a binding that is not
        // this type.
        return (AbstractListScreenBinding)ViewDataBinding.bind(component, view, LayoutIds.listScreen);
    }
}
