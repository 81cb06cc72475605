package components

import app.camera.IntentHandler
import primary.PrimaryComponents

/**
 * A singleton object that acts as a registry of [Components] which are globally available.
 * The actual concrete implementation of this interface is swapped interchangeably as required.
 */
object ComponentsHolder : Components {
    /**
     * Reading either component before setComponents throws UninitializedPropertyAccessException.
     */
    private lateinit var internalComponents: Components

    /**
     * Delegates on every read without caching, so after setComponents replaces the holder, later
     * reads see the new components.
     */
    override val primaryComponents: PrimaryComponents
        get() = internalComponents.primaryComponents

    override val secondaryComponents: IntentHandler
        get() = internalComponents.secondaryComponents

    /**
     * Sets up the components which are delegated to.
     * @param components the set of all the components.
     */
    fun setComponents(components: Components) {
        internalComponents = components
    }
}
