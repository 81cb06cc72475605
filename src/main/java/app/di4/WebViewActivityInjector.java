package app.di4;

import zuper.features.shared.webview.WebViewActivity;

/**
 * Injects WebViewActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface WebViewActivityInjector extends dagger.android.AndroidInjector<WebViewActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<WebViewActivity> {}
}
