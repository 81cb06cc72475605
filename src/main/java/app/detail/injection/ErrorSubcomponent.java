package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for BaseBinding2; the nested Factory creates one per instance.
 */
public interface ErrorSubcomponent extends AndroidInjector<BaseBinding2> {
  interface ErrorSubcomponentBuilder extends AndroidInjector.Factory<BaseBinding2> {
  }
}
