package app.di4;

import zuper.features.shared.htmleditor.HtmlEditorActivity;

/**
 * Injects HtmlEditorActivity members; Builder produces the injector for each instance.
 */
public interface HtmlEditorActivitySubcomponent extends dagger.android.AndroidInjector<HtmlEditorActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<HtmlEditorActivity> {}
}
