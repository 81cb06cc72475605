/*
 * Declares an injector for PunchFragment and its factory interface; neither carries a Subcomponent
 * annotation.
 */
package app.injection;

import app.di.members2.PunchFragment;

public interface PunchSubcomponent extends dagger.android.AndroidInjector<PunchFragment> {
  interface PunchSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<PunchFragment> {
  }
}
