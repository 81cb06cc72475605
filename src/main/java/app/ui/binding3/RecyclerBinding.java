/*
 * Abstract data-binding class with a recycler view and an included states layout, the latter held
 * in the field named appBar as a StatesBinding. RecyclerStatesBinding fills both fields and
 * implements setModel; bind asks the library for the binding registered under
 * LayoutIds.recyclerLayout and casts it.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final StatesBinding appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Set by setModel in the subclass and read when bindings execute; null until the first call.
     */
    protected Resource mModel;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StatesBinding appBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
    }
    public abstract void setModel(@Nullable Resource model);
    @NonNull
    public static RecyclerBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecyclerBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (RecyclerBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, LayoutIds.recyclerLayout);
    }
}
