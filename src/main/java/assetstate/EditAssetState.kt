package assetstate

import android.os.Parcelable
import app.remote.AssetCategory
import app.remote.AssetProduct
import base.LoadState
import com.airbnb.mvrx.MavericksState
import domain.InspectionForm
import kotlinx.parcelize.Parcelize
import time.DateTime

/** Which asset the edit screen opens. */
@Parcelize
data class EditAssetArgs(val assetUid: String) : Parcelable

/** The units of an asset's useful life, as the server names them. */
enum class UsefulLifeType(val type: String) {
    DAYS("DAYS"),
    MONTHS("MONTHS"),
    YEARS("YEARS")
}

/** The edit screen: the asset's fields as loaded and edited, the choices, and where loading and saving stand. */
data class EditAssetState(
    val assetUid: String,
    val loadState: LoadState = LoadState.Loading,
    val loading: Boolean = false,
    val categories: List<AssetCategory> = emptyList(),
    val inspectionForms: List<InspectionForm> = emptyList(),
    val category: AssetCategory? = null,
    val inspectionForm: InspectionForm? = null,
    val productItem: AssetProduct? = null,
    val assetCode: String? = null,
    val assetName: String? = null,
    val purchasePrice: String = "",
    val residualPrice: String = "",
    val usefulLifeValue: String? = null,
    val usefulLifeType: String? = null,
    val serialNo: String = "",
    val warrantyDate: DateTime? = null,
    val purchaseDate: DateTime? = null,
    val serviceDate: DateTime? = null,
) : MavericksState {
    constructor(args: EditAssetArgs) : this(assetUid = args.assetUid)
}
