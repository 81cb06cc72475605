package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import dagger.MembersInjector;

/**
 * Each method writes one field directly. viewModelFactory, helper and gson must be set before
 * onViewCreated, which uses all three.
 */
public final class JobAssignmentFragmentInjector implements MembersInjector<JobAssignmentFragment> {

    public static void injectGson(JobAssignmentFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectNavigator(JobAssignmentFragment instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectHelper(JobAssignmentFragment instance, PreferencesHelper helper) {
        instance.helper = helper;
    }

    public static void injectViewModelFactory(JobAssignmentFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
