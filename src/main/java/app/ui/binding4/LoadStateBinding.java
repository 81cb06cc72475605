/*
 * Abstract base for a list layout that switches between four included state views and a list
 * according to a ResourceStatus. It stores the references passed in by a subclass such as
 * LoadStateFrameBinding and leaves setState to that subclass. Its static bind methods attach a
 * binding to a view of the load_state_list layout that has already been inflated.
 */
package app.ui.binding4;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.LayoutIds;
import resource.ResourceStatus;

public abstract class LoadStateBinding extends ViewDataBinding {
    public final app.includes.databinding.EmptyPlaceholderBinding emptyPlaceholderLayout;
    public final app.includes.databinding.LoadingBinding loadingLayout;
    public final app.includes.databinding.OfflineErrorBinding offlineErrorLayout;
    public final app.includes.databinding.ServerErrorBinding serverErrorLayout;
    public final androidx.recyclerview.widget.RecyclerView list;

    protected LoadStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.includes.databinding.EmptyPlaceholderBinding emptyPlaceholderLayout
        , app.includes.databinding.LoadingBinding loadingLayout
        , app.includes.databinding.OfflineErrorBinding offlineErrorLayout
        , app.includes.databinding.ServerErrorBinding serverErrorLayout
        , androidx.recyclerview.widget.RecyclerView list
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyPlaceholderLayout = emptyPlaceholderLayout;
        this.loadingLayout = loadingLayout;
        this.offlineErrorLayout = offlineErrorLayout;
        this.serverErrorLayout = serverErrorLayout;
        this.list = list;
    }

    public abstract void setState(ResourceStatus state);

    protected ResourceStatus state;


    /**
     * Uses the default DataBindingComponent registered through DataBindingUtil.
     */
    public static LoadStateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoadStateBinding bind(View view, Object component) {
        return (LoadStateBinding)ViewDataBinding.bind(component, view, LayoutIds.load_state_list);
    }
}
