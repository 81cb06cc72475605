package app.di4;

import com.selronia.android.manager.ui.home.HomeActivity;

/**
 * Injects HomeActivity members; Builder produces the injector for each instance.
 */
public interface HomeActivitySubcomponent extends dagger.android.AndroidInjector<HomeActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<HomeActivity> {}
}
