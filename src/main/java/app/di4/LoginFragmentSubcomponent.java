/*
 * Declares the Dagger subcomponent for LoginFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.injection2.LoginFragment;

@Subcomponent
public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<LoginFragment> {}
}
