package app.di4;

import app.todo.ui.TodoDetailFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-android injector for TodoDetailFragment; the nested factory builds one per instance.
 */
@Subcomponent
public interface TodoDetailFragmentSubcomponent extends AndroidInjector<TodoDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<TodoDetailFragment> {
    }
}
