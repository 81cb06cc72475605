package app.presenter;

import app.helpers.LokaliseStringProvider;

import dk.b_2;

public final class ItemMembersInjector implements b_2<ContractsListingFragment> {

  /**
   * Writes resourceProvider directly, so that field needs package visibility or wider.
   */
  public static void injectService(ContractsListingFragment instance, LokaliseStringProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
