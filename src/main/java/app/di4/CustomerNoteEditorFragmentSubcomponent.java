/*
 * Injector and Factory types for CustomerNoteEditorFragment, both declared without any Dagger
 * annotation.
 */
package app.di4;

import app.customers.notes.CustomerNoteEditorFragment;

public interface CustomerNoteEditorFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerNoteEditorFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerNoteEditorFragment> {}
}
