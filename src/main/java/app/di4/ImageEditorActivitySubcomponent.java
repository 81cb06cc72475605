package app.di4;

import zuper.features.shared.imageeditor.ImageEditorActivity;

/**
 * Injects ImageEditorActivity members; Builder produces the injector for each instance.
 */
public interface ImageEditorActivitySubcomponent extends dagger.android.AndroidInjector<ImageEditorActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ImageEditorActivity> {}
}
