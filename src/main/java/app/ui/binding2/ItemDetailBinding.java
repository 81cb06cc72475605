/*
 * Abstract data binding for a checklist item row: a title, a subtitle and a caption beside an icon
 * and a barrier in a ConstraintLayout. It carries two variables, a JobCheckList item and an
 * Integer badge. The setters are abstract, and the getters return mItem and mBadge unchanged,
 * which are null until assigned.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobCheckList;

public abstract class ItemDetailBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  protected JobCheckList mItem;

  /**
   * Nullable boxed Integer; ItemDetailBindingImpl turns null into the text 0 when it binds.
   */
  protected Integer mBadge;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView icon, ConstraintLayout container, TextView title,
      TextView subtitle, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.icon = icon;
    this.container = container;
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
