package app.di4;

import dagger.android.AndroidInjector;
import login.LoginStepFragment;

/**
 * Builder yields an injector bound to one LoginStepFragment instance.
 */
public interface SubcomponentInjectorAa extends AndroidInjector<LoginStepFragment> {
    interface Builder extends AndroidInjector.Factory<LoginStepFragment> {}
}
