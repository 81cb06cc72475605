package components

import app.camera.IntentHandler
import primary.PrimaryComponents

/**
 * The interface which is responsible for providing the dependencies of the base architecture
 * components.
 *
 * The concrete implementation of this may be swapped interchangeably.
 */
interface Components {
    /**
     * Gives access to the [PrimaryComponents].
     */
    val primaryComponents: PrimaryComponents

    /**
     * Gives access to the secondary dependencies.
     */
    val secondaryComponents: IntentHandler
}
