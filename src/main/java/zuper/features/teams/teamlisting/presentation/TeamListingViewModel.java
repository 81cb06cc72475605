/*
 * Holds no state or logic beyond what DisposableViewModel provides.
 */
package zuper.features.teams.teamlisting.presentation;

import ui.base.DisposableViewModel;

public class TeamListingViewModel extends DisposableViewModel {

    TeamListingViewModel() {
    }
}
