/*
 * Maps each view model class to the assisted factory that builds it.
 */
package ui.base

interface ViewModelFactoryProvider {
  val viewModelFactories: Map<Class<out BaseViewModel<*, *>>, AssistedViewModelFactory<*, *>>
}
