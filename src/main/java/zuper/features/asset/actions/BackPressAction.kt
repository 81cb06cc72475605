/*
 * A no-argument callback that runs the activity's back-press handling when invoked.
 */
package zuper.features.asset.actions

internal class BackPressAction(
    private val activity: AssetActionsActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
