/*
 * Looks up the requested view model class in the map Dagger builds from the ViewModel map entries,
 * and creates a new instance through that entry's provider.
 */
package com.selronia.android.manager.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The ViewModelProvider.Factory that screens inject: builds each view model from the graph.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    AppViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup matches the exact class, so a subclass, or a class with no binding, finds
        // nothing and ends in the exception below.
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("No view model bound for " + modelClass);
        }
        // The unchecked cast relies on each key naming the class that its provider returns.
        return (T) creator.get();
    }
}
