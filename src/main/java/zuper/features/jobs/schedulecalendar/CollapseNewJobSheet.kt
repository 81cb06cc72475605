/*
 * Back-press action that writes false into the shared sheetOpen flag through ScheduleActivity's
 * bridge, closing the new job sheet.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class CollapseNewJobSheet(
    private val sheetOpen: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        ScheduleActivity.writeNewJobSheetOpenBridge(this.sheetOpen, false)
    }
}
