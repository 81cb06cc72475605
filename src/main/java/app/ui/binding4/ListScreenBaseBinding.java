/*
 * Abstract binding for a list screen. It holds an app bar, a toolbar, a frame container, a
 * RecyclerView, empty-state text, an included StatesBinding and one bound Resource. The static
 * bind methods look up the concrete binding for an inflated view through the layout id listScreen.
 * Subclasses implement setContent.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class ListScreenBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final StatesBinding layoutStates;
    protected Resource content;

    /**
     * Parameter order differs from field order (layoutStates comes third), so subclasses must
     * follow this list.
     */
    protected ListScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, android.widget.FrameLayout frameContainer, StatesBinding layoutStates, RecyclerView recyclerView, TextView emptyText, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.layoutStates = layoutStates;
    }

    public abstract void setContent(@Nullable Resource content);

    @NonNull
    public static ListScreenBaseBinding bind(@NonNull View view) {
        final androidx.databinding.DataBindingComponent
            bindingComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, bindingComponent);
    }


    @Deprecated
    public static ListScreenBaseBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Creates the binding registered for layout listScreen and casts it to this base type.
        return ((ListScreenBaseBinding)ViewDataBinding.bind(bindingComponent, view, app.ui.ids.LayoutIds.listScreen));
    }

}
