package app.inject.factories;

import androidx.lifecycle.u0_2;

import analytics.AnalyticsManager;

import app.inject.MembersInjector;

public final class FieldInjector implements MembersInjector<AddTagFragment> {


    /**
     * Plain field assignment. Each static setter fills one fragment field, and they can be called
     * in any order.
     */
    public static void injectAndroidInjector(AddTagFragment addTagFragment, AnalyticsManager androidInjector) {
        addTagFragment.androidInjector = androidInjector;
    }

    public static void injectViewModelFactory(AddTagFragment addTagFragment, u0_2.b_2 viewModelFactory) {
        addTagFragment.viewModelFactory = viewModelFactory;
    }
}
