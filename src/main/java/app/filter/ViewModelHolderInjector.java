package app.filter;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

/**
 * Static setters that fill JobFilterFragment's fields, so those fields must stay visible within
 * this package.
 */
public final class ViewModelHolderInjector implements MembersInjector<JobFilterFragment> {
    public static void injectDependency(JobFilterFragment fragment, NavigationResolver navigator) {
        fragment.navigator = navigator;
    }

    public static void injectViewModelFactory(JobFilterFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
