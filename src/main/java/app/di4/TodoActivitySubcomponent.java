package app.di4;

import dagger.Subcomponent;

import zuper.features.todo.todolisting.TodoActivity;

@Subcomponent
public interface TodoActivitySubcomponent extends dagger.android.AndroidInjector<TodoActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TodoActivity> {}
}
