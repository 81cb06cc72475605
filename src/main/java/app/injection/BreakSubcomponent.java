package app.injection;

import app.di.members2.BreakFragment;

/**
 * Bound to BreakFragment; the nested builder interface declares nothing of its own.
 */
public interface BreakSubcomponent extends dagger.android.a_2<BreakFragment> {
  interface BreakSubcomponentBuilder extends dagger.android.a_2.a_3<BreakFragment> {
  }
}
