package components

import android.content.Context
import camera.CameraComponent
import app.camera.IntentHandler
import helper.ContextHelper
import primary.PrimaryComponents
import primary.PrimaryComponentsImpl

/**
 * Default components which lazily initialize all the dependencies.
 *
 * @param[context] the context whose application context is used.
 */
open class DefaultComponents(
    context: Context,
) : Components {
    /**
     * Keeps only the application context, so these long-lived components never hold the caller's
     * context, such as an Activity.
     */
    private val appContext = context.applicationContext

    /**
     * Built on first access, not at construction. Kotlin's default lazy is synchronized, so
     * concurrent first reads get one instance.
     */
    override val primaryComponents: PrimaryComponents by lazy {
        PrimaryComponentsImpl()
    }

    private val contextComponents: ContextHelper by lazy {
        ContextHelper(appContext)
    }


    override val secondaryComponents: IntentHandler by lazy {
        CameraComponent()
    }
}
