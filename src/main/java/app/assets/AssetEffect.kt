/*
 * Effects the asset screen can emit, such as opening an asset's detail or showing an error string
 * resource.
 */
package app.assets

sealed class AssetEffect {
    data class RedirectToAssetDetail(val assetUid: String) : AssetEffect()
    data class FailedToFetchAssetDetail(val stringRes: Int) : AssetEffect()
    data class ShowErrorMessage(val stringRes: Int) : AssetEffect()
    object None : AssetEffect()
}
