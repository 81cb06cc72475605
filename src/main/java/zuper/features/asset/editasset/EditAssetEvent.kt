package zuper.features.asset.editasset

import domain.InspectionForm

/** What the edit screen is told once: a field's error, a message, the asset saved, a link to confirm. */
sealed class EditAssetEvent {
    object AssetCodeError : EditAssetEvent()
    object AssetNameError : EditAssetEvent()
    object CategoryError : EditAssetEvent()
    class ShowSnackbar(val messageRes: Int) : EditAssetEvent()
    object Saved : EditAssetEvent()
    class ConfirmUnlink(val items: List<InspectionForm>) : EditAssetEvent()
}
