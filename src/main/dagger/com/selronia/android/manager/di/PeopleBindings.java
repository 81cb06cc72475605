package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.di4.TeamDetailsActivityInjector;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.features.teams.teamlisting.TeamDetailsActivity;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModel;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModelFactory;

/** Teams and employees: the screens the drawer's teams and employees lists open, and their view models. */
@Module(subcomponents = {
        TeamDetailsActivityInjector.class,
})
public abstract class PeopleBindings {

    @Binds
    @IntoMap
    @ClassKey(TeamDetailsActivity.class)
    abstract AndroidInjector.Factory<?> teamDetailsActivity(TeamDetailsActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(TeamListingViewModel.class)
    static ViewModel teamListingViewModel() {
        return TeamListingViewModelFactory.newInstance();
    }
}
