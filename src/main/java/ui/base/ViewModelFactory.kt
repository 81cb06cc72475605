/*
 * Mavericks factory that builds a view model by looking up its assisted factory in the
 * application. The application must implement ViewModelFactoryProvider, and its map must hold a
 * factory keyed by this view model's class. If either condition fails, create throws. The lookup
 * factory then receives the Mavericks state.
 */
package ui.base

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class ViewModelFactory<VM : BaseViewModel<VS, *>, VS : MavericksState>(
    private val viewModelClass: Class<VM>,
) : MavericksViewModelFactory<VM, VS> {

    override fun create(viewModelContext: ViewModelContext, state: VS): VM {
        val application = viewModelContext.activity.application
        val viewModelFactoryProvider =
            application as? ViewModelFactoryProvider ?: throw ClassCastException(
                "Application class should implement MavericksViewModelFactoriesProvider.class"
            )
        // The map's value type is erased, so this cast is unchecked. A missing key yields null,
        // and the elvis turns that into an IllegalStateException.
        val viewModelFactory = viewModelFactoryProvider.viewModelFactories[viewModelClass]
                as AssistedViewModelFactory<VM, VS>?
            ?: throw IllegalStateException(
                "${viewModelClass.simpleName} can't be provided by Mavericks VM Factory. " + "Have you added the MavericksViewModelFactory and AssistedViewModelFactory in your ViewModel?"
            )
        return viewModelFactory.createViewModel(state)
    }
}
