package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.injection2.LoginFragment2;

/**
 * Builder yields an injector bound to one LoginFragment2 instance.
 */
@Subcomponent
public interface LoginFragment2Subcomponent extends AndroidInjector<LoginFragment2> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<LoginFragment2> {}
}
