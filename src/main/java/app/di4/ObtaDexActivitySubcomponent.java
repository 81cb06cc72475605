package app.di4;

import zuper.features.jobs_ui_shared.obtadex.ObtaDexActivity;

/**
 * Injects ObtaDexActivity members; Builder produces the injector for each instance.
 */
public interface ObtaDexActivitySubcomponent extends dagger.android.AndroidInjector<ObtaDexActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ObtaDexActivity> {}
}
