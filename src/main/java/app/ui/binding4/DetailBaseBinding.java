/*
 * Abstract data-binding holder for a detail screen. It keeps final references to an app bar, a
 * scroll container, three text views, a list and a toolbar, plus two bound variables: a Team and a
 * ResourceStatus. A subclass supplies the views from its own binding map and implements the two
 * setters.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import model.course.Team;
import resource.ResourceStatus;

public abstract class DetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Read by the subclass's executeBindings when it fills the text views and list visibility.
     */
    protected Team sessionState;
    protected ResourceStatus uiState;

    /**
     * The parameters take toolbar before listView, which is not the field order, so a subclass
     * must pass its arguments in this parameter order. _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, androidx.core.widget.NestedScrollView scrollContainer, TextView titleText, TextView subtitleText, TextView captionText, MaterialToolbar toolbar, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    /**
     * In the shown subclass, each setter stores its value, marks a dirty bit and schedules a
     * rebind.
     */
    public abstract void setSessionState(@Nullable Team sessionState);
    public abstract void setUiState(@Nullable ResourceStatus uiState);

}
