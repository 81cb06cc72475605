/*
 * Fills the resourceProvider field of an AssetsListingFragment with a LokaliseStringProvider.
 * injectMembers resolves the provider on each call and passes the value to the static
 * injectTarget, which can also be called directly with an existing value.
 */
package app.assets;

import app.helpers.LokaliseStringProvider;
import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<AssetsListingFragment> {
    private final javax.inject.Provider<LokaliseStringProvider> lokaliseStringProviderProvider;

    public PresenterMembersInjector(javax.inject.Provider<LokaliseStringProvider> lokaliseStringProviderProvider) {
        this.lokaliseStringProviderProvider = lokaliseStringProviderProvider;
    }

    @Override
    public void injectMembers(AssetsListingFragment instance) {
        injectTarget(instance, lokaliseStringProviderProvider.get());
    }

    public static void injectTarget(AssetsListingFragment instance, LokaliseStringProvider lokaliseStringProvider) {
        instance.resourceProvider = lokaliseStringProvider;
    }
}
