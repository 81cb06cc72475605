package app.di4;

import dagger.Subcomponent;

import zuper.features.todo.completedtodo.TodoCompletedActivity;

@Subcomponent
public interface TodoCompletedActivitySubcomponent extends dagger.android.AndroidInjector<TodoCompletedActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TodoCompletedActivity> {}
}
