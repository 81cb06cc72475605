/*
 * Declares the intent-resolver and fragment-resolver maps and seeds the first with the splash,
 * onboarding, login and home resolvers. Other modules contribute further entries to the same maps
 * by key.
 */
package com.selronia.android.manager.di;

import java.util.Map;

import app.intent.FragmentResolver;
import app.intent.IntentResolver;
import app.intent.NavigationKey;
import app.intent.ViewIntent;
import app.nav.auth.LoginIntentFactory;
import app.nav.auth.OnboardingIntentFactory;
import app.nav.auth.SplashIntentFactory;
import app.nav.home.HomeIntentFactory;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

/**
 * The two maps that NavigationResolver reads: each resolver under the key its class names. Each part
 * adds its resolvers here.
 */
@Module
public abstract class NavigationBindings {

    @Multibinds
    abstract Map<Class<? extends ViewIntent>, IntentResolver<?>> intentResolvers();

    @Multibinds
    abstract Map<Class<? extends NavigationKey>, FragmentResolver<?>> fragmentResolvers();

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Idle.class)
    static IntentResolver<?> splash() {
        return new SplashIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Dismiss.class)
    static IntentResolver<?> onboarding() {
        return new OnboardingIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Refresh.class)
    static IntentResolver<?> login() {
        return new LoginIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.SortMenu.class)
    static IntentResolver<?> home() {
        return new HomeIntentFactory();
    }
}
