package app.di4;

import dagger.android.AndroidInjector;
import orderfilter.OrderFilterFragment;

/**
 * Builder yields an injector bound to one OrderFilterFragment instance.
 */
public interface SubcomponentInjectorP extends AndroidInjector<OrderFilterFragment> {
    interface Builder extends AndroidInjector.Factory<OrderFilterFragment> {}
}
