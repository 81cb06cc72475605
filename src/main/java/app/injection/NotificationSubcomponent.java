package app.injection;

/**
 * Bound to EstimateRow; the nested builder interface declares nothing of its own.
 */
public interface NotificationSubcomponent extends dagger.android.a_2<EstimateRow> {
  interface NotificationSubcomponentBuilder extends dagger.android.a_2.a_3<EstimateRow> {
  }
}
