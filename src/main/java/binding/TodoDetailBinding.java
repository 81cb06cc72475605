package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import model.Todo;

/**
 * Data binding of todo_detail_sheet, a to-do's detail sheet: the to-do set by setTodo shows its
 * title in the title line; the sheet's fragment writes the due date, assignee, priority and
 * related lines itself.
 */
public class TodoDetailBinding extends ViewDataBinding {

  public final TextView titleText;

  public final TextView dueDateText;

  public final TextView assignedText;

  public final TextView priorityText;

  public final TextView relatedLabel;

  public final TextView relatedText;

  public final MaterialButton cancelButton;

  public final MaterialButton doneButton;

  @Nullable
  protected Todo mTodo;

  private boolean dirty = true;

  public TodoDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(com.selronia.android.manager.R.id.title_text);
    this.dueDateText = root.findViewById(com.selronia.android.manager.R.id.due_date_text);
    this.assignedText = root.findViewById(com.selronia.android.manager.R.id.assigned_text);
    this.priorityText = root.findViewById(com.selronia.android.manager.R.id.priority_text);
    this.relatedLabel = root.findViewById(com.selronia.android.manager.R.id.related_label);
    this.relatedText = root.findViewById(com.selronia.android.manager.R.id.related_text);
    this.cancelButton = root.findViewById(com.selronia.android.manager.R.id.cancel_button);
    this.doneButton = root.findViewById(com.selronia.android.manager.R.id.done_button);
    setRootTag(root);
  }

  public void setTodo(@Nullable Todo todo) {
    this.mTodo = todo;
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    boolean changed;
    synchronized (this) {
      changed = dirty;
      dirty = false;
    }
    if (changed) {
      app.binding3.TextViewUtil.setTextIfChanged(titleText, mTodo == null ? null : mTodo.getTitle());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
