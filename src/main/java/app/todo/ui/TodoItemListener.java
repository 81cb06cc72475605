package app.todo.ui;

import model.Todo;

/**
 * Receives a row's check, delete and edit taps, each with the to-do and its adapter position.
 */
public interface TodoItemListener {
  void onTodoChecked(Todo todo, int position);

  void onTodoDeleted(Todo todo, int position);

  void onTodoEdited(Todo todo, int position);

}
