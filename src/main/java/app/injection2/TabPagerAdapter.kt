/*
 * Feeds a fragment pager from two parallel lists, one of fragments and one of titles. The pager
 * reads the page count, the fragments and the titles by position.
 */
package app.injection2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String?> = ArrayList()

    /**
     * Both lists grow together, so index i refers to the same tab in each. A position outside them
     * throws IndexOutOfBoundsException.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
