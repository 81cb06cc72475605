/*
 * Declares the handles for a list screen with an app bar, toolbar, floating button, recycler and
 * an included states layout, all bound to a Resource view model. The static bind methods attach a
 * binding to a view that is already inflated. The one-argument form supplies the default binding
 * component to the two-argument form.
 */
package app.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sharedui.StatesBinding;

import ids.LayoutIds;

import resource.Resource;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
      public final  AppBarLayout appBar ;
    @NonNull
      public final  FloatingActionButton fab ;
    @NonNull
      public final  StatesBinding contentLayout ;
    @NonNull
      public final  RecyclerView recycler ;
    @NonNull
      public final  MaterialToolbar toolbar ;

    /**
     * Set through setViewModel, and read by the implementing class each time it redraws.
     */
    protected Resource viewModel ;

    protected ListScreenBinding(
        Object bindingComponent, View view_0, int diffItemsLength,
        AppBarLayout appBar, FloatingActionButton fab,
        StatesBinding contentLayout, RecyclerView recycler,
        MaterialToolbar toolbar
    ) {super(bindingComponent, view_0, diffItemsLength);
        this.appBar = appBar ;
        this.fab = fab ;
        this.contentLayout = contentLayout ;
        this.recycler = recycler ;
        this.toolbar = toolbar ;
    }

    public abstract void setViewModel(Resource viewModel) ;

    @NonNull
    public static ListScreenBinding bind(@NonNull View view_0) {
        return bind(view_0, DataBindingUtil.getDefaultComponent()) ;
    }

    @NonNull
    @Deprecated
    public static ListScreenBinding bind(
        @NonNull View view_0, Object bindingComponent
    ) {
        // Binds the view against LayoutIds.listScreen and casts the result to this type.
        return (ListScreenBinding) ViewDataBinding.bind(bindingComponent,
            view_0, LayoutIds.listScreen) ;
    }
}
