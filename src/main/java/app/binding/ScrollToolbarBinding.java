/*
 * Declares the views of a toolbar screen as public final fields: an app bar, a vertical scroll
 * view, a horizontal scroll, a table and an included states panel binding. It also holds a
 * Resource state variable. Subclasses map the views and implement setState;
 * ScrollToolbarStatesBinding stores the state in mState and forwards it to the panel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import resource.Resource;

abstract public class ScrollToolbarBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.HorizontalScrollView horizontalScroll;
    public final android.widget.ScrollView scrollView;
    /**
     * A nested data binding for the included states layout, which subclasses drive with the
     * current state.
     */
    public final sharedui.StatesBinding statesPanel;
    public final android.widget.TableLayout table;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    protected Resource mState;

    protected ScrollToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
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
