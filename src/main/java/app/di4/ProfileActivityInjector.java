package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.settings.ui.editprofile.ProfileActivity;

/**
 * Builder yields an injector bound to one ProfileActivity instance.
 */
public interface ProfileActivityInjector extends AndroidInjector<ProfileActivity> {
    interface Builder extends AndroidInjector.Factory<ProfileActivity> {}
}
