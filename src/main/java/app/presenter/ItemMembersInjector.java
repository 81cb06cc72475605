/*
 * Sets resourceProvider on a ContractsListingFragment from one string-provider provider, read once
 * per injection through the static injectService setter.
 */
package app.presenter;

import app.helpers.LokaliseStringProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ItemMembersInjector implements MembersInjector<ContractsListingFragment> {
  private final Provider<LokaliseStringProvider> resourceProviderProvider;

  public ItemMembersInjector(Provider<LokaliseStringProvider> resourceProviderProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
  }

  public static void injectService(ContractsListingFragment instance, LokaliseStringProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  @Override
  public void injectMembers(ContractsListingFragment instance) {
    injectService(instance, resourceProviderProvider.get());
  }
}
