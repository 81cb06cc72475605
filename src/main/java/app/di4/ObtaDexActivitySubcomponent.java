package app.di4;

import zuper.features.jobs_ui_shared.obtadex.ObtaDexActivity;

/**
 * Injects ObtaDexActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface ObtaDexActivitySubcomponent extends dagger.android.AndroidInjector<ObtaDexActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ObtaDexActivity> {}
}
