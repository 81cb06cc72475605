/*
 * A stateless selector that reads the image Uri out of an asset actions state.
 */
package zuper.features.asset.actions

import android.net.Uri
import state.AssetActionsState

internal object ImageUriGetter : Function1<AssetActionsState, Uri> {
    override fun invoke(it: AssetActionsState): Uri {
        return it.imageUri
    }
}
