/*
 * Dagger-android subcomponent that injects app.inject.FilterDialogFragment, not the same-named
 * ui.filter class; its factory builds one injector per instance.
 */
package app.di4;

import app.inject.FilterDialogFragment;

@dagger.Subcomponent
public interface TimesheetFilterSheetSubcomponent extends dagger.android.AndroidInjector<FilterDialogFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<FilterDialogFragment> {}
}
