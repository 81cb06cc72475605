/*
 * Declares an injector for BreakFragment and its factory interface; neither carries a Subcomponent
 * annotation.
 */
package app.injection;

import app.di.members2.BreakFragment;

public interface BreakSubcomponent extends dagger.android.AndroidInjector<BreakFragment> {
  interface BreakSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<BreakFragment> {
  }
}
