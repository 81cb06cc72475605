/*
 * Abstract data-binding base for a list screen bound to a Resource. It holds a RecyclerView, a
 * Material floating action button and an included states layout stored as shareButton. Unlike
 * FabBinding, it exposes the item through a bindable getter. The static bind methods bind an
 * existing view against the fab_recycler_list layout through the data binding library and cast the
 * result.
 */
package app.binding8;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;
import app.resourceids.CustomerBR;
import sharedui.StatesBinding;

public abstract class FabRecyclerBaseBinding extends ViewDataBinding {
    /**
     * Bindable, so binding expressions and property-change listeners can read the item. It returns
     * null until setItem has been called.
     */
    @androidx.annotation.Nullable
    @androidx.databinding.Bindable
    public Resource getItem() {
        return item;
    }
    @androidx.annotation.NonNull public final RecyclerView recyclerView;
    @androidx.annotation.NonNull public final FloatingActionButton addButton;
    @androidx.annotation.NonNull public final StatesBinding shareButton;
    /**
     * Written by the subclass's setItem and read through getItem.
     */
    protected Resource item;
    protected FabRecyclerBaseBinding(@androidx.annotation.Nullable Object _bindingComponent,
                                     @androidx.annotation.NonNull View root, int localFieldCount,
                                     @androidx.annotation.NonNull FloatingActionButton addButton,
                                     @androidx.annotation.NonNull StatesBinding shareButton,
                                     @androidx.annotation.NonNull RecyclerView recyclerView) {
        super(_bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
    }
    public abstract void setItem(@androidx.annotation.Nullable Resource item);
    @androidx.annotation.NonNull
    public static FabRecyclerBaseBinding bind(@androidx.annotation.NonNull View view) {
        // Forwards to the two-argument bind with DataBindingUtil.getDefaultComponent().
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FabRecyclerBaseBinding bind(@androidx.annotation.NonNull View view,
                                              @androidx.annotation.Nullable Object component) {
        return (FabRecyclerBaseBinding)ViewDataBinding.bind(component, view, CustomerBR.fab_recycler_list);
    }
}
