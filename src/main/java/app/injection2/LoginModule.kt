/*
 * Dagger module that hands the login activity's support fragment manager to a new TabPagerAdapter,
 * so the adapter works on that activity's fragments.
 */
package app.injection2

import androidx.fragment.app.FragmentManager
import dagger.Module
import dagger.Provides
import zuper.features.auth.login.LoginActivity

@Module
class LoginModule {

    @Provides
    fun provideFragmentManager(loginActivity: LoginActivity): FragmentManager =
        loginActivity.supportFragmentManager

    @Provides
    fun provideFragmentNavigator(fragmentManager: FragmentManager): TabPagerAdapter = TabPagerAdapter(fragmentManager)
}
