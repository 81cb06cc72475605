package app.presenter;

import app.helpers.LokaliseStringProvider;

import dagger.MembersInjector;

public final class ItemMembersInjector implements MembersInjector<ContractsListingFragment> {

  /**
   * Writes resourceProvider directly, so that field needs package visibility or wider.
   */
  public static void injectService(ContractsListingFragment instance, LokaliseStringProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
