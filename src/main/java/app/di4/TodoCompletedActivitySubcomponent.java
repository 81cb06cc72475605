package app.di4;

import zuper.features.todo.completedtodo.TodoCompletedActivity;

public interface TodoCompletedActivitySubcomponent extends dagger.android.AndroidInjector<TodoCompletedActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TodoCompletedActivity> {}
}
