/*
 * Abstract data-binding class for a layout with a toolbar, a button, a recycler view and an
 * included states layout held as a StatesBinding. ConstraintStatesBinding fills these fields and
 * implements setModel; bind asks the data-binding library for the binding registered under
 * LayoutIds.toolbarRecyclerLayout and casts it to this type, throwing ClassCastException on a
 * mismatch.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final StatesBinding statesView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * The model stored by setModel in the subclass; null until first set, and read when bindings
     * execute.
     */
    protected Resource mModel;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , StatesBinding statesView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.statesView = statesView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setModel(@Nullable Resource model);
    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ToolbarRecyclerBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ToolbarRecyclerBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, LayoutIds.toolbarRecyclerLayout);
    }
}
