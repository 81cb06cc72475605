/*
 * Subcomponent for HomeActivity; Builder.create takes the activity and returns an injector for its
 * fields.
 */
package app.di4;

import dagger.Subcomponent;
import com.selronia.android.manager.ui.home.HomeActivity;

@Subcomponent
public interface HomeActivitySubcomponent extends dagger.android.AndroidInjector<HomeActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<HomeActivity> {}
}
