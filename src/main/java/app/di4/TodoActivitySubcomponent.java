package app.di4;

import zuper.features.todo.todolisting.TodoActivity;

public interface TodoActivitySubcomponent extends dagger.android.AndroidInjector<TodoActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TodoActivity> {}
}
