package zuper.features.maps.trackjobusers

import android.view.View
import zuper.features.maps.databinding.ActivityTrackJobUsersBinding

class TrackJobUsersActivity() {

    /**
     * Wraps the generated bind() so it can be passed as a (View) -> binding function for an
     * already-inflated layout.
     */
    private object ViewBindingFunction : Function1<View, ActivityTrackJobUsersBinding> {
        override fun invoke(view: View): ActivityTrackJobUsersBinding {
            return ActivityTrackJobUsersBinding.bind(view)
        }
    }

    private suspend fun populateMapViewCoroutine() {
        setLoadingState(false)
    }

    private fun setLoadingState(isLoading: Boolean) {
    }
}
