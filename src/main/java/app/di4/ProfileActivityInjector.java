/*
 * Declares the Dagger subcomponent for ProfileActivity; its Builder makes an injector from an
 * activity instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.settings.ui.editprofile.ProfileActivity;

@Subcomponent
public interface ProfileActivityInjector extends AndroidInjector<ProfileActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ProfileActivity> {}
}
