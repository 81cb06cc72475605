package binding;

import android.view.View;

import androidx.annotation.Nullable;

import model.Todo;

/**
 * The binding of todo_detail_sheet, a to-do's detail sheet: the to-do it is given shows its title in
 * the title line; the sheet's fragment writes the due date, assignee, priority and related lines itself.
 */
public class TodoDetailBindingImpl extends TodoDetailBinding {

    public TodoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setTodo(@Nullable Todo todo) {
        super.setTodo(todo);
        titleText.setText(todo == null ? null : todo.getTitle());
    }
}
