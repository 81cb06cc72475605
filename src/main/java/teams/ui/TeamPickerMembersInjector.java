package teams.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.teams.teampicker.TeamPickerActivity;

 public final class TeamPickerMembersInjector implements MembersInjector<TeamPickerActivity> {

     /**
      * Assigns the field directly, so TeamPickerActivity.viewModelFactory must stay public because
      * it is in another package.
      */
     public static void injectViewModelFactory(TeamPickerActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
