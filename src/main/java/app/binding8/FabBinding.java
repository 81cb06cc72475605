/*
 * Abstract data-binding base for a list screen bound to a Resource item. It holds a RecyclerView,
 * a floating add button and an included states layout stored as shareButton. The static bind
 * methods ask the data binding library to bind an existing view against the fab_list layout. The
 * library returns the concrete subclass, which is then cast to this type.
 */
package app.binding8;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;

import resource.Resource;
import app.resourceids.CustomerBR;
import sharedui.StatesBinding;

public abstract class FabBinding extends ViewDataBinding {
    @androidx.databinding.Bindable
    protected Resource item;
    @androidx.annotation.NonNull public final RecyclerView recyclerView;
    @androidx.annotation.NonNull public final FloatingActionButton addButton;
    @androidx.annotation.NonNull public final StatesBinding shareButton;
    protected FabBinding(@androidx.annotation.Nullable Object _bindingComponent,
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
    public static FabBinding bind(@androidx.annotation.NonNull View view) {
        // Forwards to the two-argument bind with DataBindingUtil.getDefaultComponent().
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component may be null. The library's bind call chooses the generated class from the
     * layout id, and the cast throws ClassCastException if that layout maps to a different binding
     * type.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FabBinding bind(@androidx.annotation.NonNull View view,
                                  @androidx.annotation.Nullable Object component) {
        return (FabBinding)ViewDataBinding.bind(component, view, CustomerBR.fab_list);
    }
}
