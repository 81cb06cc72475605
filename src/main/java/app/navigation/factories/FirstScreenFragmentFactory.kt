/*
 * Resolves a favorite navigation key to a timesheet fragment built with no arguments; nothing in
 * the key is used.
 */
package app.navigation.factories

import androidx.fragment.app.Fragment

import app.intent.FragmentResolver
import app.intent.NavigationKey

import zuper.features.timesheet.timesheetlisting.TimesheetFragment

class FirstScreenFragmentFactory : FragmentResolver<NavigationKey.FavoriteKey> {
    override fun createFragment(key: NavigationKey.FavoriteKey): Fragment {
        return TimesheetFragment()
    }

}
