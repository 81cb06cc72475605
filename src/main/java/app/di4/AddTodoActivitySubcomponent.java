package app.di4;

import zuper.features.todo.addtodo.AddTodoActivity;

/**
 * Injects AddTodoActivity members; Builder produces the injector for each instance.
 */
public interface AddTodoActivitySubcomponent extends dagger.android.AndroidInjector<AddTodoActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<AddTodoActivity> {}
}
