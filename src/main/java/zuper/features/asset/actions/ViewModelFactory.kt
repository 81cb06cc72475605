/*
 * Builds a Mavericks view model on demand. It wraps the activity and its optional "mavericks:arg"
 * extra in an ActivityViewModelContext. It then asks MavericksViewModelProvider for viewModelClass
 * with AssetActionsState, keyed by keyClass's Java name.
 */
package zuper.features.asset.actions

import androidx.activity.ComponentActivity
import kotlin.reflect.KClass
import state.AssetActionsState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider

class ViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : Function0<MavericksViewModel<*>> {
    override fun invoke(): MavericksViewModel<*> {
        // If the intent has no extras, the argument passed to the context is null.
        val activityViewModelContext = ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg"))
        // Java's binary name is used as the key, so a nested class would contain a $ separator.
        val qualifiedName = keyClass.java.name
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AssetActionsState::class.java,
            activityViewModelContext,
            qualifiedName
        )
    }
}
