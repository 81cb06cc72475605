package app.assets;

import app.helpers.LokaliseStringProvider;
import dk.b_2;

public final class PresenterMembersInjector implements b_2<AssetsListingFragment> {
    /**
     * Sets the fragment's resourceProvider field directly on the given instance.
     */
    public static void injectTarget(AssetsListingFragment instance, LokaliseStringProvider lokaliseStringProvider) {
        instance.resourceProvider = lokaliseStringProvider;
    }
}
