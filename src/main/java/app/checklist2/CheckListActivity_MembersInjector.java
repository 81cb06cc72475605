package app.checklist2;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.job_checklist.CheckListActivity;

/**
 * Assigns straight onto the activity's fields with no null check; each call overwrites the
 * previous value.
 */
public final class CheckListActivity_MembersInjector implements MembersInjector<CheckListActivity> {
    public static void injectViewModelFactory(CheckListActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.appViewModelFactory = viewModelFactory;
    }

    public static void injectGson(CheckListActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectConfig(CheckListActivity instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }
}
