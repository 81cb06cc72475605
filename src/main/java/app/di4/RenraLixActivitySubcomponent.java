package app.di4;

import zuper.features.asset.renralix.RenraLixActivity;

/**
 * Injects RenraLixActivity members; Builder produces the injector for each instance.
 */
public interface RenraLixActivitySubcomponent extends dagger.android.AndroidInjector<RenraLixActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<RenraLixActivity> {}
}
