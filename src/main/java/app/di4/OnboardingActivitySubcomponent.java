package app.di4;

import zuper.features.auth.onboarding.OnboardingActivity;

/**
 * Injects OnboardingActivity members; Builder produces the injector for each instance.
 */
public interface OnboardingActivitySubcomponent extends dagger.android.AndroidInjector<OnboardingActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<OnboardingActivity> {}
}
