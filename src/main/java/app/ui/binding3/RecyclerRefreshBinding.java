/*
 * Abstract data-binding class for a swipe-to-refresh recycler layout with an app bar, a toolbar
 * and an included states layout. The protected constructor stores the views a subclass maps,
 * RefreshStatesBinding being the one here; setModel is left to the subclass, and bind asks the
 * data-binding library for the binding registered under LayoutIds.refreshLayout.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * The included states layout as its own binding; RefreshStatesBinding forwards the model to it
     * and runs its bindings.
     */
    @NonNull
    public final StatesBinding statesView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    protected Resource mModel;

    protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , StatesBinding statesView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.statesView = statesView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
    public abstract void setModel(@Nullable Resource model);
    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecyclerRefreshBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the library's binding for this layout id is not a
        // RecyclerRefreshBinding.
        return (RecyclerRefreshBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, LayoutIds.refreshLayout);
    }
}
