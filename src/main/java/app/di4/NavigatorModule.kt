/*
 * Builds the NavigationResolver from the context and two Dagger multibound maps, one keyed by
 * ViewIntent class and one by NavigationKey class, each holding resolver providers.
 */
package app.di4

import android.content.Context
import app.intent.FragmentResolver
import app.intent.IntentResolver
import app.intent.NavigationKey
import app.intent.NavigationResolver
import app.intent.ViewIntent
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class NavigatorModule {
    /**
     * Unscoped, so each injection creates a new resolver.
     */
    @Provides
    fun providesNavigationResolver(
        context: Context,
        intentResolvers: Map<Class<out ViewIntent>, @JvmSuppressWildcards Provider<IntentResolver<*>>>,
        fragmentResolvers: Map<Class<out NavigationKey>, @JvmSuppressWildcards Provider<FragmentResolver<*>>>,
    ): NavigationResolver {
        return NavigationResolver(context, intentResolvers, fragmentResolvers)
    }
}
