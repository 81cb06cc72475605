/*
 * Lists the note privacy choices, each pairing a label, an icon and whether the note stays
 * private.
 */
package app.notes2

import app.resids.ResIcons
import app.resids.ResStrings

enum class NotePrivacyMenu(
    val stringRes: Int,
    val iconRes: Int,
    val isPrivateNote: Boolean,
) {
    EVERYONE(ResStrings.new_note_privacy_eveyrone, ResIcons.ic_note_privacy_everyone, false),
    ONLY_ME(ResStrings.new_note_privacy_only_me, ResIcons.ic_note_privacy_only_me, true);

    companion object {
        val DEFAULT: NotePrivacyMenu = EVERYONE
    }
}
