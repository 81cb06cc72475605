/*
 * Subcomponent injecting NewNoteActivity; its generated Builder creates one injector per activity
 * instance.
 */
package app.di4;

import zuper.features.notes.newnote.NewNoteActivity;

@dagger.Subcomponent
public interface NewNoteActivitySubcomponent extends dagger.android.AndroidInjector<NewNoteActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewNoteActivity> {}
}
