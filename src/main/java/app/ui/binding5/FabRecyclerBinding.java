/*
 * Abstract data-binding holder for the fab_recycler layout, keeping its floating action button,
 * list and included states binding as public final fields. Subclasses implement setViewModel and
 * rebinding. The static inflate helpers build a binding by inflating R.layout.fab_recycler through
 * the library and casting the result to this type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ids.core.R;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabRecyclerBinding extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final StatesBinding stateLayout;
    public final RecyclerView recyclerView;
    /**
     * Null until a subclass's setViewModel stores a resource.
     */
    protected Resource viewModel;

    protected FabRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fab, StatesBinding stateLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(Resource viewModel);

    public static FabRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FabRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes the library produced a FabRecyclerBinding subclass for this layout.
        return (FabRecyclerBinding)inflateInternal(inflater, R.layout.fab_recycler, root, attachToRoot, bindingComponent);
    }
}
