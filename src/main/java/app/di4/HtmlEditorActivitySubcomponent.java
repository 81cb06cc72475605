/*
 * Dagger subcomponent for HtmlEditorActivity; its Builder produces an injector that fills one
 * activity's injected fields.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.shared.htmleditor.HtmlEditorActivity;

@Subcomponent
public interface HtmlEditorActivitySubcomponent extends dagger.android.AndroidInjector<HtmlEditorActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<HtmlEditorActivity> {}
}
