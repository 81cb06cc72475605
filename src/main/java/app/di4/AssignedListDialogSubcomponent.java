/*
 * Subcomponent that injects AssignedListDialog; its generated Builder makes one injector per
 * dialog instance.
 */
package app.di4;

import app.jobdetail.AssignedListDialog;

@dagger.Subcomponent
public interface AssignedListDialogSubcomponent extends dagger.android.AndroidInjector<AssignedListDialog> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AssignedListDialog> {}
}
