package app.di4;

import zuper.features.notes.newnoteredesign.NewNoteRedesignActivity;

/**
 * Injects NewNoteRedesignActivity members; Builder produces the injector for each instance.
 */
public interface NewNoteRedesignActivitySubcomponent extends dagger.android.AndroidInjector<NewNoteRedesignActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewNoteRedesignActivity> {}
}
