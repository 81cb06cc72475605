/*
 * Builds the NewNoteViewState Mavericks view model of the given class for an activity on each
 * invoke. It passes the name of keyClass as the lookup key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package zuper.features.notes.newnoteredesign

import androidx.activity.ComponentActivity
import app.notes2.NewNoteViewState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass

class MavericksViewModelFactory(
    private val activity: ComponentActivity,
    private val viewModelClass: KClass<out MavericksViewModel<NewNoteViewState>>,
    private val keyClass: KClass<*>,
) : Function0<MavericksViewModel<NewNoteViewState>> {

    override fun invoke(): MavericksViewModel<NewNoteViewState> {
        // The argument comes from the activity intent's "mavericks:arg" extra, and it is null when
        // the intent carries no extras.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            NewNoteViewState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name,
            false
        )
    }
}
