package app.presenter2

import app.remote.HistoryFilter

/** What the asset filter hands to the list: the filter to load with. */
sealed class AssetFilterEvent {
    data class FilterStateChanged(val filter: HistoryFilter) : AssetFilterEvent()
    data class ResetFilters(val filter: HistoryFilter) : AssetFilterEvent()
}
