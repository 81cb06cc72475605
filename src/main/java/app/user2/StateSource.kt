package app.user2

import on.f1_2
import on.k0_2

/**
 * StateSource : fournit un dispatcher.
 */
interface StateSource {

    /**
     * Dispatcher par défaut.
     */
    fun getState(): k0_2? = f1_2.b()
}
