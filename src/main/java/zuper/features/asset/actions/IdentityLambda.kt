/*
 * Returns the AssetActionsState unchanged; MainContent hands it to withState for the initial
 * value.
 */
package zuper.features.asset.actions

import state.AssetActionsState

object IdentityLambda : Function1<AssetActionsState, AssetActionsState> {
    override fun invoke(it: AssetActionsState): AssetActionsState = it
}
