/*
 * Declares the list screen binding's RecyclerView, its four included state bindings and the status
 * variable. The subclass maps the views, fills these fields and implements setState to bind the
 * status.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    // region Variables

    public final RecyclerView recyclerView;
    /**
     * Included layout bindings; the subclass's binding pass shows each one only for its matching
     * status.
     */
    public final states.OfflineErrorBinding offlineErrorLayout;
    public final states.OfflineErrorBinding2 serverErrorLayout;
    public final states.LoadingBinding loadingLayout;
    public final states.EmptyPlaceholderBinding emptyPlaceholderLayout;

    /**
     * Set through setState; null leaves every state layout hidden and the list gone.
     */
    protected resource.ResourceStatus state;

    // endregion

    // region Constructor

    protected RecyclerBindingBase(Object bindingComponent, View root, int localFieldCount, states.OfflineErrorBinding offlineErrorLayout,
                                  states.OfflineErrorBinding2 serverErrorLayout,
                                  states.LoadingBinding loadingLayout,
                                  states.EmptyPlaceholderBinding emptyPlaceholderLayout,
                                  RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.offlineErrorLayout = offlineErrorLayout;
        this.serverErrorLayout = serverErrorLayout;
        this.loadingLayout = loadingLayout;
        this.emptyPlaceholderLayout = emptyPlaceholderLayout;
        this.recyclerView = recyclerView;
    }

    // endregion

    // region Setter

    public abstract void setState(resource.ResourceStatus value);

    // endregion
}
