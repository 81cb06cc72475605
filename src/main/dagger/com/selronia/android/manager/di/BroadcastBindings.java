/*
 * Wires the broadcast and to-do screens into the graph. It registers ten injector subcomponents
 * from app.di4, each bound into the class-key injector map under its screen's class. It maps five
 * view-intent keys to the openers of those screens, and adds view models keyed by class. The to-do
 * view models are built over a ProductRepository, which this module also provides as a plain,
 * unkeyed binding over the graph's Retrofit.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.broadcast.BroadcastRepository;
import app.broadcast.injection.BroadcastDetailViewModel;
import app.broadcast2.BroadcastViewModel;
import app.di4.BroadcastDetailSubcomponent;
import app.di4.BroadcastHistorySubcomponent;
import app.di4.MyBroadcastsFragmentSubcomponent;
import app.di4.OtherBroadcastsFragmentSubcomponent;
import app.di4.BroadcastListingSubcomponent;
import app.di4.NewBroadcastActivitySubcomponent;
import app.history.HistoryViewModel;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.model3.BroadcastDetailIntentFactory;
import app.model3.BroadcastHistoryIntentFactory;
import app.model3.BroadcastsIntentFactory;
import app.model3.NewBroadcastIntentFactory;
import app.model3.TodoIntentFactory;
import app.prefs.PreferencesHelper;
import app.productlist2.ProductListViewModel;
import app.todo.ui.TodoDetailFragment;
import app.todo.ui.TodoListViewModel;
import app.upload3.RemoteApi;
import app.di4.AddTodoActivitySubcomponent;
import app.di4.TodoActivitySubcomponent;
import app.di4.TodoCompletedActivitySubcomponent;
import app.di4.TodoDetailFragmentSubcomponent;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import history.HistoryRepository;
import repository.ProductRepository;
import retrofit2.Retrofit;
import viewmodel.AddTodoViewModel;
import zuper.features.todo.addtodo.AddTodoActivity;
import zuper.features.todo.completedtodo.TodoCompletedActivity;
import zuper.features.todo.todolisting.TodoActivity;
import broadcasts.MyBroadcastsFragment;
import broadcasts.OtherBroadcastsFragment;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.broadcast.broadcasthistory.BroadcastHistoryActivity;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity;

/**
 * Broadcasts (the feed, one broadcast, a new one, the sent and received history) and to-dos (the list, a new one, the done ones,
 * one to-do): their injectors, view models, the to-do calls and the view intents that open them.
 */
@Module(subcomponents = {
        BroadcastListingSubcomponent.class,
        BroadcastDetailSubcomponent.class,
        NewBroadcastActivitySubcomponent.class,
        BroadcastHistorySubcomponent.class,
        MyBroadcastsFragmentSubcomponent.class,
        OtherBroadcastsFragmentSubcomponent.class,
        TodoActivitySubcomponent.class,
        AddTodoActivitySubcomponent.class,
        TodoCompletedActivitySubcomponent.class,
        TodoDetailFragmentSubcomponent.class,
})
public abstract class BroadcastBindings {

    // The parameter must be the factory interface that BroadcastListingSubcomponent declares. Here
    // it is named BroadcastListingSubcomponentBuilder, not Builder as in most of the other
    // subcomponents.
    @Binds
    @IntoMap
    @ClassKey(BroadcastsActivity.class)
    abstract AndroidInjector.Factory<?> broadcastsActivity(BroadcastListingSubcomponent.BroadcastListingSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(BroadcastDetailActivity.class)
    abstract AndroidInjector.Factory<?> broadcastDetailActivity(BroadcastDetailSubcomponent.BroadcastDetailSubcomponentBuilder factory);

    // Only a subcomponent listed in the module's subcomponents makes its Builder available to bind
    // here.
    @Binds
    @IntoMap
    @ClassKey(NewBroadcastActivity.class)
    abstract AndroidInjector.Factory<?> newBroadcastActivity(NewBroadcastActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(BroadcastHistoryActivity.class)
    abstract AndroidInjector.Factory<?> broadcastHistoryActivity(BroadcastHistorySubcomponent.BroadcastHistorySubcomponentBuilder factory);

    // MyBroadcastsFragment and OtherBroadcastsFragment each need their own key. A fragment class
    // missing from this map makes AndroidInjection throw when it tries to inject it.
    @Binds
    @IntoMap
    @ClassKey(MyBroadcastsFragment.class)
    abstract AndroidInjector.Factory<?> myBroadcastsFragment(MyBroadcastsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(OtherBroadcastsFragment.class)
    abstract AndroidInjector.Factory<?> otherBroadcastsFragment(OtherBroadcastsFragmentSubcomponent.Builder factory);

    // ViewIntent.Back resolves to the broadcast history opener. The resolvers in this module take
    // no dependencies and are rebuilt each time the intent map is injected.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Back.class)
    static IntentResolver<?> broadcastHistory() {
        return new BroadcastHistoryIntentFactory();
    }

    // ViewIntent.Close resolves to the broadcast feed's opener.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Close.class)
    static IntentResolver<?> broadcasts() {
        return new BroadcastsIntentFactory();
    }

    // ViewIntent.SelectBroadcast resolves to the opener for a single broadcast.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.SelectBroadcast.class)
    static IntentResolver<?> broadcastDetail() {
        return new BroadcastDetailIntentFactory();
    }

    // ViewIntent.Reload resolves to the new-broadcast screen's opener.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Reload.class)
    static IntentResolver<?> newBroadcast() {
        return new NewBroadcastIntentFactory();
    }

    // The history view model reads from HistoryRepository, not from BroadcastRepository like the
    // two view models below.
    @Provides
    @IntoMap
    @ViewModelKey(HistoryViewModel.class)
    static ViewModel historyViewModel(HistoryRepository repository) {
        return new HistoryViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BroadcastDetailViewModel.class)
    static ViewModel broadcastDetailViewModel(BroadcastRepository repository) {
        return new BroadcastDetailViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BroadcastViewModel.class)
    static ViewModel broadcastViewModel(BroadcastRepository repository, RemoteApi remoteApi) {
        // The feed's view model receives RemoteApi as well as the repository.
        return new BroadcastViewModel(repository, remoteApi);
    }

    // The four to-do screens follow the same pattern as the broadcast screens: a subcomponent in
    // the list above plus a class-key entry here.
    @Binds
    @IntoMap
    @ClassKey(TodoActivity.class)
    abstract AndroidInjector.Factory<?> todoActivity(TodoActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(AddTodoActivity.class)
    abstract AndroidInjector.Factory<?> addTodoActivity(AddTodoActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TodoCompletedActivity.class)
    abstract AndroidInjector.Factory<?> todoCompletedActivity(TodoCompletedActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TodoDetailFragment.class)
    abstract AndroidInjector.Factory<?> todoDetailFragment(TodoDetailFragmentSubcomponent.Builder factory);

    // ViewIntent.Cleared resolves to the to-do list's opener.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Cleared.class)
    static IntentResolver<?> todos() {
        return new TodoIntentFactory();
    }

    // Not scoped, so each view model that asks for it gets a new ProductRepository made from the
    // graph's Retrofit. State held in one instance is not seen by the others.
    @Provides
    static ProductRepository todoRepository(Retrofit retrofit) {
        return new ProductRepository(retrofit);
    }

    @Provides
    @IntoMap
    @ViewModelKey(TodoListViewModel.class)
    static ViewModel todoListViewModel(ProductRepository repository, PreferencesHelper userSession) {
        // The list view model also takes the preferences helper, named userSession here.
        return new TodoListViewModel(repository, userSession);
    }

    @Provides
    @IntoMap
    @ViewModelKey(AddTodoViewModel.class)
    static ViewModel addTodoViewModel(ProductRepository repository) {
        return new AddTodoViewModel(repository);
    }

    // Keyed by ProductListViewModel even though the method is named for completed to-dos. A screen
    // must ask for ProductListViewModel.class to get this entry.
    @Provides
    @IntoMap
    @ViewModelKey(ProductListViewModel.class)
    static ViewModel completedTodosViewModel(ProductRepository repository) {
        return new ProductListViewModel(repository);
    }
}
