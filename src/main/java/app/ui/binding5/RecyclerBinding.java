/*
 * Abstract data-binding holder for the recycler layout, with just a list and an included states
 * binding as public final fields. Subclasses supply setViewModel and rebinding. The static inflate
 * helpers inflate R.layout.recycler through the library and cast the result to this type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.core.R;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class RecyclerBinding extends ViewDataBinding {
    public final StatesBinding stateLayout;
    public final RecyclerView recyclerView;
    /**
     * Protected for subclasses' rebinding; null until first set.
     */
    protected Resource viewModel;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StatesBinding stateLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(Resource viewModel);

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes the library produced a RecyclerBinding subclass for this layout.
        return (RecyclerBinding)inflateInternal(inflater, R.layout.recycler, root, attachToRoot, bindingComponent);
    }
}
