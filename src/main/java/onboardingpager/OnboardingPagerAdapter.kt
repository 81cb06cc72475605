/*
 * Binds a fixed list of onboarding pages to a ViewPager and reports each page selection as
 * (previous position, new position). The init block sets this object as the pager's adapter and
 * adds its own page listener, so constructing it is enough to show the pages. current is the only
 * state; the pager's listener updates it before invoking the callback.
 */
package onboardingpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.R

/**
 * Shows the onboarding pages in the given pager, one page per entry, and reports page changes as
 * (previous position, new position); the first page is reported when the listener is set.
 */
class OnboardingPagerAdapter(
    private val pager: ViewPager,
    private val pages: List<OnboardingPage>,
    private val context: Context
) : PagerAdapter() {

    private var listener: ((Int, Int) -> Unit)? = null
    private var current = 0

    init {
        pager.adapter = this
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val previous = current
                current = position
                listener?.invoke(previous, position)
            }
        })
    }

    /**
     * Calls the new listener once straight away with current and the pager's item, so on a fresh
     * pager it receives (0, 0) for the first page.
     */
    fun setOnPageChangeListener(listener: (Int, Int) -> Unit) {
        this.listener = listener
        listener(current, pager.currentItem)
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    /**
     * Inflates without attaching and then adds the view itself. The returned view is the key that
     * isViewFromObject compares by identity and that destroyItem removes.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_onboarding_page, container, false)
        view.setBackgroundColor(page.backgroundColor)
        view.findViewById<ImageView>(R.id.onboarding_image).setImageResource(page.image)
        view.findViewById<ImageView>(R.id.onboarding_icon).setImageResource(page.icon)
        view.findViewById<TextView>(R.id.onboarding_title).text = page.title
        view.findViewById<TextView>(R.id.onboarding_description).text = page.description
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
