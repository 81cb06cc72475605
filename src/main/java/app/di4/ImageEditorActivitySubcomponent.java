/*
 * Dagger subcomponent for ImageEditorActivity; its Builder produces an injector that fills one
 * activity's injected fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.features.shared.imageeditor.ImageEditorActivity;

@Subcomponent
public interface ImageEditorActivitySubcomponent extends dagger.android.AndroidInjector<ImageEditorActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ImageEditorActivity> {}
}
