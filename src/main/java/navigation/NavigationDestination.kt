package navigation

/** A screen that [Navigator.createIntent] opens by a record's uid. */
sealed class NavigationDestination {
    class UserDetail(val userUid: String) : NavigationDestination()
    class JobDetail(val jobUid: String) : NavigationDestination()
    class ProductPicker(val parentType: String? = null, val hasLimit: Boolean = false, val shouldUpdateSelectedQuantity: Boolean = false) :
        NavigationDestination()
}
