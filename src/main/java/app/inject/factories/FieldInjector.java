package app.inject.factories;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class FieldInjector implements MembersInjector<AddTagFragment> {


    /**
     * Plain field assignment. Each static setter fills one fragment field, and they can be called
     * in any order.
     */
    public static void injectAndroidInjector(AddTagFragment addTagFragment, AnalyticsManager androidInjector) {
        addTagFragment.androidInjector = androidInjector;
    }

    public static void injectViewModelFactory(AddTagFragment addTagFragment, ViewModelProvider.Factory viewModelFactory) {
        addTagFragment.viewModelFactory = viewModelFactory;
    }
}
