/*
 * Injects AddTodoActivity fields through a Dagger subcomponent whose Builder creates an injector
 * for each instance.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.todo.addtodo.AddTodoActivity;

@Subcomponent
public interface AddTodoActivitySubcomponent extends dagger.android.AndroidInjector<AddTodoActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AddTodoActivity> {}
}
