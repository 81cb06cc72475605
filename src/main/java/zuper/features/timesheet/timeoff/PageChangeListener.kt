/*
 * Passes the selected pager tab's screen name to TimeoffActivity.logScreenView and ignores scroll
 * callbacks.
 */
package zuper.features.timesheet.timeoff

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import ui.base.BaseFragment
import app.chat.FragmentTabAdapter

class PageChangeListener(private val adapter: FragmentTabAdapter, private val activity: TimeoffActivity): ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // A page whose fragment is not a BaseFragment, or has a null or empty screen name, logs
        // nothing.
        if (adapter.getItem(position) is BaseFragment) {
            val baseFragment = adapter.getItem(position) as BaseFragment
            if (!TextUtils.isEmpty(baseFragment.getScreenName())) activity.logScreenView(activity, baseFragment.getScreenName())
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
