/*
 * Dagger subcomponent for OnboardingActivity; Builder.create takes the activity and returns the
 * injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.auth.onboarding.OnboardingActivity;

@Subcomponent
public interface OnboardingActivitySubcomponent extends dagger.android.AndroidInjector<OnboardingActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<OnboardingActivity> {}
}
