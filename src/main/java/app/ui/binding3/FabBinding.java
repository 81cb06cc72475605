/*
 * Abstract data-binding class for the layout with a floating action button. It keeps one final
 * reference per view, including the included states layout as a StatesBinding, and a Resource
 * model that a subclass stores in setModel. The static bind methods ask the data-binding library
 * for the binding registered under LayoutIds.fabLayout and cast it to this type.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    /**
     * A nested binding rather than a view; the included layout's views are reached through it.
     */
    @NonNull
    public final StatesBinding statesView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    protected Resource mModel;

    protected FabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , StatesBinding statesView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.fab = fab;
        this.statesView = statesView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setModel(@Nullable Resource model);
    @NonNull
    public static FabBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FabBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the library's binding for this layout id is not a
        // FabBinding.
        return (FabBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, LayoutIds.fabLayout);
    }
}
