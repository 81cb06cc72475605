package zuper.features.asset.actions

import androidx.activity.ComponentActivity
import kotlin.reflect.KClass
import state.AssetActionsState
import com.airbnb.mvrx.ActivityViewModelContext
import w7.f0_2
import w7.y_2

class ViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : Function0<y_2> {
    override fun invoke(): y_2 {
        // A missing extras bundle or a missing "mavericks:arg" entry both give null as the
        // argument.
        val activityViewModelContext = ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg"))
        // This is the JVM binary name, so nested classes use "$" separators in the key.
        val qualifiedName = keyClass.java.name
        return f0_2.c(
            viewModelClass.java,
            AssetActionsState::class.java,
            activityViewModelContext,
            qualifiedName
        )
    }
}
