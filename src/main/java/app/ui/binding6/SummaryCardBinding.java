/*
 * Holds the three views of one summary_card row, looked up by id once when the binding is built,
 * and fills only the name text from a User through bindItem. The data-binding hooks do nothing, so
 * the framework never has a pending rebind to schedule or run for this row.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.user.User;

/**
 * Data binding of summary_card, the user row of bulk assign: the avatar, the user's name (set by
 * bindItem) and the selection icon.
 */
public class SummaryCardBinding extends ViewDataBinding {

  public final ImageView avatarImage;

  public final TextView name;

  public final ImageView iconImage;

  public SummaryCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.avatarImage = root.findViewById(app.R.id.avatarImage);
    this.name = root.findViewById(app.R.id.name);
    this.iconImage = root.findViewById(app.R.id.iconImage);
  }

  /**
   * Only the name changes here; the avatar and icon keep whatever a caller last set on them.
   */
  public void bindItem(User user) {
    name.setText(user.getFullName());
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
