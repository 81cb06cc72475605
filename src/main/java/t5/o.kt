package t5

import java.util.UUID
import ui.target.c_2

/**
 * Keeps the UUID and the c_2 target private and exposes neither.
 */
class o(
    private val requestId: UUID,
    private val target: c_2<*>
) : e_2
