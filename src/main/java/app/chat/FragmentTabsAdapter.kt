/*
 * Pager adapter backed by two parallel lists, so that each page's fragment and its tab title share
 * one index. Pages are appended with addFragment, and the pager reads them by position.
 */
package app.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabsAdapter(
  fragmentManager: FragmentManager,
  private val behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fragmentManager, behavior) {
  /**
   * Both lists grow only together in addFragment, which keeps them the same length. A position
   * past the end throws IndexOutOfBoundsException. The adapter does not notify the pager when a
   * fragment is added.
   */
  private val fragmentList = ArrayList<Fragment>()
  private val titleList = ArrayList<String>()

  fun addFragment(fragment: Fragment, title: String) {
    fragmentList.add(fragment)
    titleList.add(title)
  }

  override fun getCount(): Int {
    return fragmentList.size
  }

  override fun getItem(position: Int): Fragment {
    return fragmentList[position]
  }

  override fun getPageTitle(position: Int): CharSequence {
    return titleList[position]
  }
}
