/*
 * After a 200 ms pause, smoothly scrolls the status list to the item before pos, or to the last
 * item when that index is past the end.
 */
package app.jobdetail

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun JobStatusFragment.scrollToUpdatedItem(pos: Ref.IntRef) {
    delay(200)
    if (pos.element - 1 < this.adapter.itemCount) {
        fragmentBinding.statusList.smoothScrollToPosition(pos.element - 1)
    } else {
        fragmentBinding.statusList.smoothScrollToPosition(adapter.itemCount - 1)
    }
}
