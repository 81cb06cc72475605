/*
 * Holds typed references to the app bar, header, included state layout, scroll view, content
 * layout and toolbar of a scrolling screen, and the Resource shown on it. Subclasses fill the
 * fields through the constructor in its fixed order and implement setViewModel to store into
 * mViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import resource.Resource;

public abstract class AbstractScrollScreenBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.LinearLayout layoutHeader;
    public final sharedui.StatesBinding includedState;
    public final android.widget.ScrollView scrollView;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * Null until a subclass assigns it.
     */
    protected Resource mViewModel;

    protected AbstractScrollScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.LinearLayout layoutHeader
        , sharedui.StatesBinding includedState
        , android.widget.ScrollView scrollView
        , androidx.constraintlayout.widget.ConstraintLayout layoutContent
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.layoutHeader = layoutHeader;
        this.includedState = includedState;
        this.scrollView = scrollView;
        this.layoutContent = layoutContent;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(Resource viewModel);
}
