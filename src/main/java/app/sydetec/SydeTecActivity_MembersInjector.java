package app.sydetec;

import androidx.lifecycle.u0_2;

import dk.b_2;

import zuper.features.teams.sydetec.SydeTecActivity;

public final class SydeTecActivity_MembersInjector implements b_2<SydeTecActivity> {
  public static void injectViewModelFactory(
      SydeTecActivity instance, u0_2.b_2 viewModelFactory) {
    // Sets p directly from another package, so p must stay public and non-final.
    instance.p = viewModelFactory;
  }
}
