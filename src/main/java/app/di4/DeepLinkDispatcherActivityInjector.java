package app.di4;

import com.selronia.android.manager.ui.deeplink.DeepLinkDispatcherActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one DeepLinkDispatcherActivity instance.
 */
@Subcomponent
public interface DeepLinkDispatcherActivityInjector extends AndroidInjector<DeepLinkDispatcherActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DeepLinkDispatcherActivity> {}
}
