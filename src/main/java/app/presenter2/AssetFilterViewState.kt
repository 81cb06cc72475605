/*
 * Immutable Mavericks state for a filter screen: loading state, keyword, category options with a
 * private selected position, expiry preset and date range, status filter and a count. The selected
 * category's name and code are derived from the position on each read, not stored.
 */
package app.presenter2

import organizationfilter.StatusFilter
import java.time.LocalDate
import ui.base.PageState
import com.airbnb.mvrx.MavericksState
import util.CollectionUtils

data class AssetFilterViewState(
    val screenState: PageState = PageState.Loading(),
    val keyword: String? = null,
    val assetCategories: List<CategoryOption> = CollectionUtils.emptyList(),
    private val selectedCategoryPosition: Int = -1,
    val expiryDate: DatePreset = DatePreset.ANY_DATE,
    val expiryFromDate: LocalDate? = null,
    val expiryToDate: LocalDate? = null,
    val activeStatus: StatusFilter = StatusFilter.ANY_STATUS,
    val filterCount: Int = 0
) : MavericksState {
    // A position of -1 means no category is selected.
    val selectedCategoryName: String?
        get() =
            if (selectedCategoryPosition != -1) assetCategories[selectedCategoryPosition].name else null
    /**
     * Like the name getter, this indexes the list directly, so any position other than -1 must lie
     * within the list; position 2 with two options throws IndexOutOfBoundsException.
     */
    val selectedCategoryCode: String?
        get() =
            if (selectedCategoryPosition != -1) assetCategories[selectedCategoryPosition].code else null
}
