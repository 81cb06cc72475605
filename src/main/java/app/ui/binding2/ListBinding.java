/*
 * Abstract data binding for a list screen with one included placeholder binding and a
 * RecyclerView, driven by a single ResourceStatus kept in mState through the abstract setState().
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resource.ResourceStatus;

import statelayouts.OfflineErrorBinding;

public abstract class ListBinding extends ViewDataBinding {

  @NonNull
  public final OfflineErrorBinding emptyPlaceholder;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * ListWithPlaceholderBinding reads this to decide which of the two views shows.
   */
  protected ResourceStatus mState;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OfflineErrorBinding emptyPlaceholder, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPlaceholder = emptyPlaceholder;
    this.recyclerView = recyclerView;
  }

  public abstract void setState(@Nullable ResourceStatus state);
}
