/*
 * Dagger subcomponent for NewNoteRedesignActivity; the generated Builder takes the activity and
 * returns an injector for its members.
 */
package app.di4;

import zuper.features.notes.newnoteredesign.NewNoteRedesignActivity;

@dagger.Subcomponent
public interface NewNoteRedesignActivitySubcomponent extends dagger.android.AndroidInjector<NewNoteRedesignActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewNoteRedesignActivity> {}
}
