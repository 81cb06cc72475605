package app.garsarix

import app.user.User
import slots.Slot
import slots.SlotAvailability
import ui.base.PageState

/** The slot search: its filter, the slots by date, the users they name and the picked (date, slot). */
data class SlotsLceState(
    val filter: ObtaDexFilter,
    val pageState: PageState = PageState.Loading(),
    val availableUsers: List<User>? = null,
    val slots: List<SlotAvailability>? = null,
    val selectedSlot: Pair<String, Slot>? = null
)
