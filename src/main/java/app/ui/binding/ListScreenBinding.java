/*
 * Declares the list screen's five views and its single Resource variable, leaving setData to a
 * subclass such as ListScreenBindingImpl. bind attaches to an already inflated root view, using
 * the default data binding component unless bindWithComponent is given another.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.LayoutRes;

import sharedui.StatesBinding;

import resource.Resource;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final FloatingActionButton fab;

    /**
     * A nested binding for an included layout rather than a View; the subclass forwards the
     * Resource to it.
     */
    public final StatesBinding statesView;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * Set through setData; protected so the subclass can read it while binding.
     */
    protected Resource data;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppBarLayout appBar, FloatingActionButton fab,
                                StatesBinding statesView, RecyclerView recyclerView,
                                MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.fab = fab;
        this.statesView = statesView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setData(Resource data);

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(). Call bindWithComponent to
     * supply a different one.
     */
    public static ListScreenBinding bind(View rootView) {
        return bindWithComponent(rootView, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListScreenBinding bindWithComponent(View rootView,
                                                      Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for rootView under
        // LayoutRes.list_screen is of another class.
        return (ListScreenBinding) ViewDataBinding.bind(bindingComponent, rootView, LayoutRes.list_screen);
    }
}
