/*
 * Mavericks state for the asset list. The page starts in Loading, the flags start false, the list
 * starts empty and the paging totals start at zero.
 */
package app.assets

import app.jobs2.JobAsset
import com.airbnb.mvrx.MavericksState
import ui.base.PageState

data class AssetViewState(
        val showSwipeToRefresh: Boolean = false,
        val screenLceState: PageState = PageState.Loading(),
        val showLoadingDialog: Boolean = false,
        val assets: List<JobAsset> = emptyList(),
        val totalAssetPages: Int = 0,
        val totalAssetRecords: Int = 0
) : MavericksState
