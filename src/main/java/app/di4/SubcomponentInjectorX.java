package app.di4;

import dagger.android.AndroidInjector;
import app.injection2.LoginFragment;

/**
 * Builder yields an injector bound to one LoginFragment instance.
 */
public interface SubcomponentInjectorX extends AndroidInjector<LoginFragment> {
    interface Builder extends AndroidInjector.Factory<LoginFragment> {}
}
