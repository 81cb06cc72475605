package app.di4;

import zuper.features.asset.renralix.RenraLixActivity;

/**
 * Injects RenraLixActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface RenraLixActivitySubcomponent extends dagger.android.AndroidInjector<RenraLixActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<RenraLixActivity> {}
}
