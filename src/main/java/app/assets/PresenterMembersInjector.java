package app.assets;

import app.helpers.LokaliseStringProvider;
import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<AssetsListingFragment> {
    /**
     * Sets the fragment's resourceProvider field directly on the given instance.
     */
    public static void injectTarget(AssetsListingFragment instance, LokaliseStringProvider lokaliseStringProvider) {
        instance.resourceProvider = lokaliseStringProvider;
    }
}
