package com.selronia.android.manager.ui.splash

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.prefs.PreferencesHelper
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The launcher: opens the first screen and finishes. A first run shows onboarding, a signed-out
 * user the login screen, a signed-in user home.
 */
class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var navigator: NavigationResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val next = when {
            preferencesHelper.shouldShowOnboardingScreen() -> ViewIntent.Dismiss()
            TextUtils.isEmpty(preferencesHelper.authToken) -> ViewIntent.Refresh()
            else -> ViewIntent.SortMenu()
        }
        startActivity(navigator.createIntent(next))
        finish()
    }
}
