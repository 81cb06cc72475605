/*
 * Declares an injector for EstimateRow and its factory, without Subcomponent annotations.
 */
package app.injection;

public interface NotificationSubcomponent extends dagger.android.AndroidInjector<EstimateRow> {
  interface NotificationSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<EstimateRow> {
  }
}
