/*
 * Holds the edit-asset state. refresh loads the asset and the category list into EditAssetState,
 * and the select and set methods each record one choice in state. submit checks the three required
 * inputs, stores the typed values and builds the request body into pending, then calls confirm to
 * send it. A failed send leaves pending in place, so confirm can resend the same body. Outcomes
 * reach the screen as one-off EditAssetEvent effects, while loadState and loading travel in state.
 */
package zuper.features.asset.editasset

import app.R
import app.network.HistoryService
import app.remote.AssetCategory
import app.remote.AssetDetail
import app.remote.AssetProduct
import assetstate.EditAssetState
import assetstate.UsefulLifeType
import base.LoadState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import domain.InspectionForm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger
import org.threeten.bp.LocalDate
import time.DateTime
import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Loads the asset and the categories, keeps the choices made on the screen, checks the required
 * fields and saves the asset (PUT api/assets/{uid}).
 */
class EditAssetViewModel(
    initialState: EditAssetState,
    private val assets: HistoryService
) : BaseViewModel<EditAssetState, EditAssetEvent>(initialState) {

    val state: Flow<EditAssetState> get() = stateFlow
    val events: Flow<EditAssetEvent> get() = effectFlow

    /** The last checked save, kept for confirm. */
    private var pending: Map<String, Any?>? = null

    /**
     * current is the state at the time of the call; only its assetUid is used.
     */
    fun refresh() = withState { current ->
        setState { copy(loadState = LoadState.Loading) }
        viewModelScope.launch {
            try {
                val asset = assets.fetchDetails(current.assetUid)
                val detail = asset.data
                // A failed response or a missing detail stops here, so the categories are not
                // fetched.
                if (!asset.isSuccess || detail == null) {
                    setState { copy(loadState = LoadState.Error(asset.message)) }
                    return@launch
                }
                // A categories response without data leaves the list empty rather than failing the
                // load.
                val categories = assets.fetchCategories().data.orEmpty()
                // withAsset overwrites the choices already held in state, such as category, dates
                // and useful life, with the asset's values.
                setState { withAsset(detail).copy(loadState = LoadState.Success, categories = categories) }
            } catch (e: Exception) {
                Logger.log(e)
                setState { copy(loadState = if (e is NoConnectivityException) LoadState.Offline else LoadState.Error(e.message)) }
            }
        }
    }

    fun selectCategory(category: AssetCategory) = setState { copy(category = category) }

    fun selectInspectionForm(form: InspectionForm) = setState { copy(inspectionForm = form) }

    fun selectUsefulLifeType(type: UsefulLifeType) = setState { copy(usefulLifeType = type.type) }

    fun selectProduct(product: AssetProduct) = setState { copy(productItem = product) }

    fun clearProduct() = setState { copy(productItem = null) }

    fun setWarrantyDate(date: DateTime) = setState { copy(warrantyDate = date) }

    fun setPurchaseDate(date: DateTime) = setState { copy(purchaseDate = date) }

    fun setServiceDate(date: DateTime) = setState { copy(serviceDate = date) }

    /** Each empty required field is reported; with none, the asset is saved. */
    fun submit(
        assetCode: String,
        assetName: String,
        assetPurchasePrice: String,
        residualPrice: String,
        usefulLifeValue: String,
        serialNo: String,
        isCategoryEmpty: Boolean
    ) = withState { current ->
        if (assetCode.isBlank()) emitEffect { EditAssetEvent.AssetCodeError }
        if (assetName.isBlank()) emitEffect { EditAssetEvent.AssetNameError }
        if (isCategoryEmpty) emitEffect { EditAssetEvent.CategoryError }
        // Returning only after all three checks lets a single submit flag several fields at once;
        // nothing is stored or sent when any check fails.
        if (assetCode.isBlank() || assetName.isBlank() || isCategoryEmpty) return@withState
        // The strings are kept as typed, while the body below holds their parsed values.
        setState {
            copy(assetCode = assetCode, assetName = assetName, purchasePrice = assetPurchasePrice,
                residualPrice = residualPrice, usefulLifeValue = usefulLifeValue, serialNo = serialNo)
        }
        // Built from current, the state as it was when submit ran, not from the setState above.
        // Text that does not parse becomes null, so "12.5" gives 12.5 but "12,5" gives null. A
        // blank serial number gives null rather than an empty list.
        pending = mapOf(
            "asset_code" to assetCode,
            "asset_name" to assetName,
            "asset_category" to current.category?.code,
            "purchase_price" to assetPurchasePrice.toDoubleOrNull(),
            "residual_price" to residualPrice.toDoubleOrNull(),
            "useful_life" to usefulLifeValue.toIntOrNull()?.let {
                // A useful life with no chosen type falls back to UsefulLifeType.DAYS, so "3" with
                // no type gives DAYS.type with value 3; a value that is not an integer drops the
                // whole entry.
                mapOf("type" to (current.usefulLifeType ?: UsefulLifeType.DAYS.type), "value" to it)
            },
            "asset_serial_number" to serialNo.takeIf { it.isNotBlank() }?.let { listOf(it) },
            "warranty_expiry_date" to current.warrantyDate?.let(::serverDate),
            "purchase_date" to current.purchaseDate?.let(::serverDate),
            "placed_in_service" to current.serviceDate?.let(::serverDate),
            "inspection_form" to current.inspectionForm?.uid,
            "product" to current.productItem?.productId,
        )
        confirm()
    }

    /** Sends the last checked save. */
    fun confirm() = withState { current ->
        val body = pending ?: return@withState
        // loading is set before the request and cleared on every outcome below.
        setState { copy(loading = true) }
        viewModelScope.launch {
            try {
                // Uses the assetUid of the state at confirm time together with the body kept by
                // submit.
                val response = assets.updateAsset(current.assetUid, body)
                setState { copy(loading = false) }
                if (response.isSuccess) {
                    // Only a successful save clears pending; after a failure, calling confirm
                    // again sends the same body.
                    pending = null
                    emitEffect { EditAssetEvent.Saved }
                } else {
                    // A response with isSuccess false shows the generic message, not the server's.
                    emitEffect { EditAssetEvent.ShowSnackbar(R.string.something_went_wrong) }
                }
            } catch (e: Exception) {
                Logger.log(e)
                setState { copy(loading = false) }
                emitEffect {
                    EditAssetEvent.ShowSnackbar(
                        if (e is NoConnectivityException) R.string.no_internet_connection else R.string.something_went_wrong
                    )
                }
            }
        }
    }

    private fun EditAssetState.withAsset(asset: AssetDetail) = copy(
        category = asset.assetCategory,
        assetCode = asset.assetCode,
        assetName = asset.assetName,
        purchasePrice = asset.purchasePrice?.toString().orEmpty(),
        residualPrice = asset.residualPrice?.toString().orEmpty(),
        usefulLifeValue = asset.usefulLife?.value?.toString(),
        usefulLifeType = asset.usefulLife?.type,
        warrantyDate = asset.warrantyExpiryDate?.let(::localDate),
        purchaseDate = asset.purchaseDate?.let(::localDate),
        serviceDate = asset.placedInService?.let(::localDate),
    )

    /** The date part of the server's ISO time ("2027-03-31T00:00:00.000Z"). */
    private fun localDate(value: String): DateTime? = runCatching {
        // take(10) keeps "2027-03-31" from "2027-03-31T00:00:00.000Z", which gives 2027, 3, 31 at
        // midnight; anything that does not parse becomes null through runCatching.
        LocalDate.parse(value.take(10)).let { DateTime.of(it.year, it.monthValue, it.dayOfMonth, 0, 0, 0) }
    }.getOrNull()

    /**
     * Writes the date back in the server's shape, always at midnight UTC, so 2027, 3, 31 becomes
     * "2027-03-31T00:00:00.000Z".
     */
    private fun serverDate(date: DateTime): String =
        "%04d-%02d-%02dT00:00:00.000Z".format(date.year, date.month, date.day)

    /**
     * Mavericks calls create to build the view model, and the work is handed to a ViewModelFactory
     * for this class.
     */
    companion object Factory : MavericksViewModelFactory<EditAssetViewModel, EditAssetState> {
        private val factoryDelegate = ViewModelFactory<EditAssetViewModel, EditAssetState>(EditAssetViewModel::class.java)

        override fun create(viewModelContext: ViewModelContext, state: EditAssetState): EditAssetViewModel =
            factoryDelegate.create(viewModelContext, state)
    }
}
