/*
 * Dagger subcomponent for NewEmployeeFileActivity; the generated Builder takes the activity and
 * returns the injector that fills its fields.
 */
package app.di4;

import zuper.features.teams.newemployeefile.NewEmployeeFileActivity;

@dagger.Subcomponent
public interface NewEmployeeFileActivitySubcomponent extends dagger.android.AndroidInjector<NewEmployeeFileActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewEmployeeFileActivity> {}
}
