/*
 * Declares the views of a toolbar screen as public final fields: an app bar, a vertical scroll
 * view, a horizontal scroll, a table and an included states panel binding. It also holds a
 * Resource state variable. Subclasses map the views, pass them to the constructor and implement
 * setState; mState is theirs to fill, and nothing here reads it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import resource.Resource;

abstract public class ScrollToolbarBaseBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.HorizontalScrollView horizontalScroll;
    public final android.widget.ScrollView scrollView;
    /**
     * A nested data binding for the included states layout, not a plain view.
     */
    public final sharedui.StatesBinding statesPanel;
    public final android.widget.TableLayout table;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    protected Resource mState;

    protected ScrollToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.HorizontalScrollView horizontalScroll
        , android.widget.ScrollView scrollView
        , sharedui.StatesBinding statesPanel
        , android.widget.TableLayout table
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.horizontalScroll = horizontalScroll;
        this.scrollView = scrollView;
        this.statesPanel = statesPanel;
        this.table = table;
        this.toolbar = toolbar;
    }

    public abstract void setState(Resource state);
}
