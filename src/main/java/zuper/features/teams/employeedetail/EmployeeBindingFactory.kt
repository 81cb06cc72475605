/*
 * Supplies the activityViewBinding delegate with a function that binds an already inflated root
 * view to ActivityEmployeeDetailBinding.
 */
package zuper.features.teams.employeedetail

import android.view.View
import zuper.features.teams.databinding.ActivityEmployeeDetailBinding

internal object EmployeeBindingFactory : (View) -> ActivityEmployeeDetailBinding {
    override fun invoke(rootView: View): ActivityEmployeeDetailBinding = ActivityEmployeeDetailBinding.bind(rootView)
}
