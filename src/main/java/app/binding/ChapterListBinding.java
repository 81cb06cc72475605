/*
 * Declares the views of a chapter list layout (a button, a card, a footer, a list container, a
 * recycler and a constraint container) along with a bindable list of user enrollments. Concrete
 * subclasses find the views, pass them to the constructor and decide what setItems does with the
 * list. getItems returns whatever was last stored in mItems.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.timesheet.model.UserEnrollment;

public abstract class ChapterListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Marked bindable so layout expressions can read it. It starts null and may stay null, so
   * callers of getItems must handle that.
   */
  @Bindable
  protected List<UserEnrollment> mItems;

  protected ChapterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, MaterialCardView card, LinearLayout footer,
      ConstraintLayout constraintContainer, LinearLayout listContainer, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.card = card;
    this.footer = footer;
    this.constraintContainer = constraintContainer;
    this.listContainer = listContainer;
    this.recycler = recycler;
  }

  /**
   * Each subclass decides whether storing the list also marks the binding dirty or requests a
   * rebind.
   */
  public abstract void setItems(@Nullable List<UserEnrollment> items);

  @Nullable
  public List<UserEnrollment> getItems() {
    return mItems;
  }
}
