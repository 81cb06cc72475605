/*
 * Injects CheckListDialogFragment members; Dagger implements the Builder factory, which binds an
 * injector to one fragment instance.
 */
package app.di4;

import app.checklist.CheckListDialogFragment;

@dagger.Subcomponent
public interface CheckListDialogFragmentSubcomponent extends dagger.android.AndroidInjector<CheckListDialogFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CheckListDialogFragment> {}
}
