/*
 * Opens the given string as a web page destination through the activity's navigator, without
 * checking whether it is a URL.
 */
package zuper.features.asset.actions

import navigation.NavigationDestination

internal class AssetActionsOpenUrl(private val activity: AssetActionsActivity) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    activity.startActivity(
      activity.navigator.intentFor(
        NavigationDestination.WebPage(
          p1,
        ),
      ),
    )
  }
}
