/*
 * Abstract data binding for a summary row with an icon and three texts, carrying a JobCheckList
 * item and an Integer badge through abstract setters. The getters return the stored mItem and
 * mBadge, which stay null until something assigns them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobCheckList;

public abstract class SummaryBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  protected JobCheckList mItem;

  protected Integer mBadge;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  public abstract void setItem(@Nullable JobCheckList item);

  @Nullable
  public JobCheckList getItem() {
    return mItem;
  }

  public abstract void setBadge(@Nullable Integer badge);

  @Nullable
  public Integer getBadge() {
    return mBadge;
  }
}
