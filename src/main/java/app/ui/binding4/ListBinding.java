/*
 * Abstract base for a layout with a list and an included states binding that displays a Resource.
 * Subclasses such as FrameListBinding implement setModel to fill the protected model field and
 * schedule a rebind.
 */
package app.ui.binding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import resource.Resource;

public abstract class ListBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView list;
    public final sharedui.StatesBinding stateLayout;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        , sharedui.StatesBinding stateLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.stateLayout = stateLayout;
    }

    public abstract void setModel(Resource model);

    protected Resource model;
}
