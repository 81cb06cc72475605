/*
 * Abstract binding for a list screen with a floating add button. It holds the button, an included
 * StatesBinding, a RecyclerView and one bound Resource, which subclasses apply through setContent.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabListBaseBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final StatesBinding layoutStates;
    @NonNull
    public final RecyclerView listView;
    protected Resource content;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The three views come from the subclass's
     * binding map.
     */
    protected FabListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addButton, StatesBinding layoutStates, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.layoutStates = layoutStates;
        this.listView = listView;
    }

    public abstract void setContent(@Nullable Resource content);

}
