/*
 * Abstract data binding for a refreshable list screen. It holds an included states layout binding,
 * the recycler view, a swipe-refresh container and a toolbar, plus a Resource uiState variable.
 * Subclasses provide the views and implement setUiState.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import resource.Resource;
import sharedui.StatesBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class RefreshListBinding extends ViewDataBinding {

    /**
     * A nested binding for an included layout rather than a view; the subclass registers it and
     * forwards invalidation and rebinds to it.
     */
    @NonNull
    public final StatesBinding layoutState;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Written by setUiState; there is no getter, so subclasses read it directly.
     */
    protected Resource uiState;

    protected RefreshListBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final StatesBinding layoutState, @NonNull final RecyclerView recyclerView, @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.layoutState = layoutState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setUiState(@Nullable final Resource p0);
}
