package zuper.features.teams.teamlisting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TeamDetailsActivityInjector implements MembersInjector<TeamDetailsActivity> {
    /**
     * Writes the package-private viewModelFactory field directly, which only works from the same
     * package.
     */
    public static void injectViewModelFactory(
            TeamDetailsActivity teamDetailsActivity,
            ViewModelProvider.Factory viewModelFactory) {
        teamDetailsActivity.viewModelFactory = viewModelFactory;
    }
}
