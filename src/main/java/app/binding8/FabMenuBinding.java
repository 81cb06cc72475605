/*
 * Abstract data-binding base for a list screen bound to a ResourceStatus. It holds a floating
 * action menu with add and share buttons, three included state layouts and a RecyclerView.
 * Subclasses such as FabMenuStatesBinding implement setState and toggle the state layouts and the
 * list from the status. The static bind methods bind an existing view against the fab_menu_list
 * layout through the data binding library and cast the result.
 */
package app.binding8;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import resource.ResourceStatus;
import app.resourceids.CustomerBR;
import app.states.EmptyPlaceholderBinding;
import app.states.LoadingBinding;
import app.states.OfflineErrorBinding2;

public abstract class FabMenuBinding extends ViewDataBinding {
    /**
     * The three state fields are child bindings of included layouts. The subclass registers them
     * as contained so that their binding passes run along with this one.
     */
    @androidx.annotation.NonNull public final LoadingBinding serverState;
    @androidx.annotation.NonNull public final OfflineErrorBinding2 offlineState;
    @androidx.annotation.NonNull public final EmptyPlaceholderBinding loadingState;
    @androidx.annotation.NonNull public final RecyclerView recyclerView;
    @androidx.annotation.NonNull public final FloatingActionMenu menu;
    @androidx.databinding.Bindable
    protected ResourceStatus item;
    @androidx.annotation.NonNull public final FloatingActionButton addButton;
    @androidx.annotation.NonNull public final FloatingActionButton shareButton;
    protected FabMenuBinding(@androidx.annotation.Nullable Object _bindingComponent,
                             @androidx.annotation.NonNull View root, int localFieldCount,
                             @androidx.annotation.NonNull FloatingActionMenu menu,
                             @androidx.annotation.NonNull FloatingActionButton addButton,
                             @androidx.annotation.NonNull FloatingActionButton shareButton,
                             @androidx.annotation.NonNull OfflineErrorBinding2 offlineState,
                             @androidx.annotation.NonNull LoadingBinding serverState,
                             @androidx.annotation.NonNull EmptyPlaceholderBinding loadingState,
                             @androidx.annotation.NonNull RecyclerView recyclerView) {
        super(_bindingComponent, root, localFieldCount);
        this.menu = menu;
        this.addButton = addButton;
        this.shareButton = shareButton;
        this.offlineState = offlineState;
        this.serverState = serverState;
        this.loadingState = loadingState;
        this.recyclerView = recyclerView;
    }
    public abstract void setState(@androidx.annotation.Nullable ResourceStatus item);
    @androidx.annotation.NonNull
    public static FabMenuBinding bind(@androidx.annotation.NonNull View view) {
        // Forwards to the two-argument bind with DataBindingUtil.getDefaultComponent().
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing a null component leaves the choice to the library. The result is cast to
     * FabMenuBinding, which throws if the layout maps to another binding type.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FabMenuBinding bind(@androidx.annotation.NonNull View view,
                                      @androidx.annotation.Nullable Object component) {
        return (FabMenuBinding)ViewDataBinding.bind(component, view, CustomerBR.fab_menu_list);
    }
}
