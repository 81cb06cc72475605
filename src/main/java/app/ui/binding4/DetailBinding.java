/*
 * Declares the view references and bindable values shared by detail-card layouts. These are an app
 * bar and toolbar, two cards with icons and columns, constraint barriers, title, subtitle, value
 * and caption texts, and a scroll view with a refresh container and a list. They also include four
 * included bindings for the empty, loading, offline-error and server-error states. The protected
 * constructor only stores the references it is given. A concrete subclass such as
 * DetailCardBinding2 resolves those references from its view array and implements setState and
 * setCounts. The status and counts fields are protected so that the subclass's executeBindings can
 * read them.
 */
package app.ui.binding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import resource.ResourceStatus;
import model.TeamDetails;

public abstract class DetailBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.constraintlayout.widget.Barrier titleBarrier;
    public final androidx.constraintlayout.widget.Barrier subtitleBarrier;
    public final androidx.constraintlayout.widget.Barrier footerBarrier;
    public final com.google.android.material.card.MaterialCardView primaryCard;
    public final com.google.android.material.card.MaterialCardView secondaryCard;
    public final android.widget.ImageView primaryIcon;
    public final android.widget.ImageView secondaryIcon;
    /**
     * This and the other three included bindings are registered by the subclass as contained
     * bindings, and their visibility is switched from the status.
     */
    public final app.includes.databinding.EmptyPlaceholderBinding stateLayout;
    public final android.widget.LinearLayout leftColumn;
    public final android.widget.LinearLayout rightColumn;
    public final app.includes.databinding.LoadingBinding loadingLayout;
    public final app.includes.databinding.OfflineErrorBinding offlineErrorLayout;
    public final app.includes.databinding.ServerErrorBinding serverErrorLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView captionText;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * The binding component, root view and local field count are passed to ViewDataBinding
     * unchanged. Every other argument is only stored in the matching final field.
     */
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.constraintlayout.widget.Barrier titleBarrier
        , androidx.constraintlayout.widget.Barrier subtitleBarrier
        , androidx.constraintlayout.widget.Barrier footerBarrier
        , com.google.android.material.card.MaterialCardView primaryCard
        , com.google.android.material.card.MaterialCardView secondaryCard
        , android.widget.ImageView primaryIcon
        , android.widget.ImageView secondaryIcon
        , app.includes.databinding.EmptyPlaceholderBinding stateLayout
        , android.widget.LinearLayout leftColumn
        , android.widget.LinearLayout rightColumn
        , app.includes.databinding.LoadingBinding loadingLayout
        , app.includes.databinding.OfflineErrorBinding offlineErrorLayout
        , app.includes.databinding.ServerErrorBinding serverErrorLayout
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView valueText
        , android.widget.TextView captionText
        , com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.titleBarrier = titleBarrier;
        this.subtitleBarrier = subtitleBarrier;
        this.footerBarrier = footerBarrier;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.stateLayout = stateLayout;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.loadingLayout = loadingLayout;
        this.offlineErrorLayout = offlineErrorLayout;
        this.serverErrorLayout = serverErrorLayout;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.toolbar = toolbar;
    }

    /**
     * In DetailCardBinding2 the implementation stores the status, sets a dirty bit and requests a
     * rebind. The status then decides which state layout or the scroll view is shown.
     */
    public abstract void setState(ResourceStatus state);

    protected ResourceStatus state;

    /**
     * In DetailCardBinding2 the member and active counts of this object are written as text into
     * two title views.
     */
    public abstract void setCounts(TeamDetails counts);

    protected TeamDetails counts;

}
