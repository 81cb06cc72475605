package app.ui.initials;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;
import app.user2.PermissionChecker;

import dagger.MembersInjector;

/**
 * injects base references into the view.
 */
public final class SearchViewModelMembersInjector implements MembersInjector<CustomerListFragment> {
  /**
   * Each method assigns one field directly; none checks for null.
   */
  public static void injectGson(CustomerListFragment instance, com.google.gson.Gson gson) {
    instance.gson = gson;
  }

  public static void injectHelper(CustomerListFragment instance, PermissionChecker helper) {
    instance.permissionsManager = helper;
  }

  /**
   * The argument named Factory is a PreferencesHelper and goes into preferencesHelper.
   */
  public static void injectFactory(CustomerListFragment instance, PreferencesHelper Factory) {
    instance.preferencesHelper = Factory;
  }

  public static void injectViewModelFactory(CustomerListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
