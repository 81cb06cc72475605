/*
 * Resolves a filter navigation key to the timesheet listing fragment, passing the key's item id
 * and filter into its factory method.
 */
package app.navigation.factories

import androidx.fragment.app.Fragment

import app.intent.FragmentResolver
import app.intent.NavigationKey

import zuper.features.timesheet.timesheetlisting.TimesheetFragment

class ArgsScreenFragmentFactory : FragmentResolver<NavigationKey.FilterKey> {


    override fun createFragment(key: NavigationKey.FilterKey): Fragment {
        return TimesheetFragment.newInstance(key.itemId, key.filter)
    }
}
