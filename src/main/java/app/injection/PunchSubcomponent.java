package app.injection;

import app.di.members2.PunchFragment;

/**
 * Bound to PunchFragment; the nested builder interface declares nothing of its own.
 */
public interface PunchSubcomponent extends dagger.android.a_2<PunchFragment> {
  interface PunchSubcomponentBuilder extends dagger.android.a_2.a_3<PunchFragment> {
  }
}
