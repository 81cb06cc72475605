package t5

import java.util.UUID
import coil.target.ViewTarget

/**
 * Keeps the UUID and the ViewTarget target private and exposes neither.
 */
class o(
    private val requestId: UUID,
    private val target: ViewTarget<*>
) : e_2
