/*
 * Abstract base for the toolbar_list layout. It holds references to the app bar, toolbar,
 * swipe-refresh container, list and included states binding, plus the Resource that a subclass
 * such as CoordinatorListBinding binds through setModel. Its static bind methods attach a binding
 * to a view of that layout that has already been inflated.
 */
package app.ui.binding4;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.LayoutIds;
import resource.Resource;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final sharedui.StatesBinding stateLayout;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , sharedui.StatesBinding stateLayout
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.stateLayout = stateLayout;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setModel(Resource model);

    protected Resource model;


    /**
     * Uses the default DataBindingComponent registered through DataBindingUtil.
     */
    public static ToolbarListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolbarListBinding bind(View view, Object component) {
        return (ToolbarListBinding)ViewDataBinding.bind(component, view, LayoutIds.toolbar_list);
    }
}
