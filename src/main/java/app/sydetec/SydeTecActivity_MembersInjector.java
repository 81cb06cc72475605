package app.sydetec;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.teams.sydetec.SydeTecActivity;

public final class SydeTecActivity_MembersInjector implements MembersInjector<SydeTecActivity> {
  public static void injectViewModelFactory(
      SydeTecActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Sets p directly from another package, so p must stay public and non-final.
    instance.p = viewModelFactory;
  }
}
