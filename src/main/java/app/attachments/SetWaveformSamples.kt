/*
 * Stores the given Double list as mostRecentCoordinates, which both save flows pass along when
 * saving.
 */
package app.attachments

import app.notes2.NewNoteViewState

internal class SetWaveformSamples(
    private val samples: List<Double>,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        mostRecentCoordinates = samples,
    )
}
