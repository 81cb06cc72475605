/*
 * Dagger factory whose get builds a new TeamListingViewModel on each call; create returns one
 * shared factory instance, built when InstanceHolder is first touched.
 */
package zuper.features.teams.teamlisting.presentation;

import dagger.internal.Factory;

public final class TeamListingViewModelFactory implements Factory<TeamListingViewModel> {
    public static TeamListingViewModelFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TeamListingViewModel newInstance() {
        return new TeamListingViewModel();
    }

    @Override
    public TeamListingViewModel get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final TeamListingViewModelFactory INSTANCE = new TeamListingViewModelFactory();
    }
}
