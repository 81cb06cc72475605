/*
 * Shows a three-page first-run pager and then moves on to the destination the navigator resolves
 * for ViewIntent.Refresh. onCreate first clears the show-onboarding preference, so the flag is off
 * as soon as the screen is created, even if the user leaves before the last page. It builds the
 * page list, hands it with the pager view to OnboardingPagerAdapter, and listens for page changes
 * to switch between the Skip and Get Started buttons. Both buttons start the same intent and
 * finish this activity.
 */
package zuper.features.auth.onboarding

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.intent.NavigationResolver
import app.intent.ViewIntent
import authresources.DrawableIds
import authresources.ErrorStrings
import authresources.LayoutIds
import authresources.ViewIds
import onboardingpager.OnboardingPage
import onboardingpager.OnboardingPagerAdapter
import ui.base.BaseActivity
import view.binding.activityViewBinding
import viewbinding.FrameLayoutScreenBinding
import java.util.ArrayList
import javax.inject.Inject

/**
 * First-run onboarding flow shown to new users.
 *
 * Displays three [OnboardingPage] entries (title, description, colour, and two drawables)
 * via [OnboardingPagerAdapter].
 *
 * A Skip button is visible on every page but the last; a Get Started button surfaces on the final
 * page. Both launch [ViewIntent.Refresh] and finish the activity.
 */
class OnboardingActivity : BaseActivity(LayoutIds.activity_onboarding) {

    private val binding by activityViewBinding(FrameLayoutScreenBinding::bind)

    @Inject
    lateinit var navigator: NavigationResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before any page is shown, so a later launch skips onboarding whether or not the
        // user reaches the end.
        preferencesHelper.setShowOnboarding(false)
        val page1 = OnboardingPage(
                getString(ErrorStrings.onboarding_title_1),
                getString(ErrorStrings.onboarding_description_1),
                Color.parseColor("#00B5CC"),
                DrawableIds.onboarding_image_1,
                DrawableIds.onboarding_icon_1)
        val page2 = OnboardingPage(
                getString(ErrorStrings.onboarding_title_2),
                getString(ErrorStrings.onboarding_description_2),
                Color.parseColor("#65C6BB"),
                DrawableIds.onboarding_image_2,
                DrawableIds.onboarding_icon_2)
        val page3 = OnboardingPage(
                getString(ErrorStrings.onboarding_title_3),
                getString(ErrorStrings.onboarding_description_3),
                Color.parseColor("#596275"),
                DrawableIds.onboarding_image_3,
                DrawableIds.onboarding_icon_3)
        // The order of the adds is the page order, and updatePageIndicator treats the last entry
        // as the final page, so adding a page here moves Get Started to it without other changes.
        val onboardingPages = ArrayList<OnboardingPage>()
        onboardingPages.add(page1)
        onboardingPages.add(page2)
        onboardingPages.add(page3)
        // The adapter gets the application context rather than the activity.
        val pagerAdapter = OnboardingPagerAdapter(findViewById(ViewIds.onboarding_pager), onboardingPages, applicationContext)
        val tvGetStarted = findViewById<TextView>(ViewIds.tv_get_started)
        val tvSkip = findViewById<TextView>(ViewIds.tv_skip)


        // The listener receives both an index and a position; only the position decides which
        // button is shown.
        pagerAdapter.setOnPageChangeListener {
            index,  position->
            updatePageIndicator(onboardingPages, tvGetStarted, tvSkip, index, position)
        }
        tvGetStarted.setOnClickListener { view -> onGetStartedClicked(view) }
        tvSkip.setOnClickListener { view -> onSkipClicked(view) }
    }

    private fun updatePageIndicator(onboardingPageDataList: ArrayList<OnboardingPage>, tvGetStarted: TextView,
                                     tvSkip: TextView, index: Int, position: Int) {
        // With three pages, position 2 shows Get Started and hides Skip, while positions 0 and 1
        // hide Get Started and show Skip.
        if (position == onboardingPageDataList.size - 1) {
            tvGetStarted.visibility = View.VISIBLE
            tvSkip.visibility = View.GONE
        } else {
            tvGetStarted.visibility = View.GONE
            tvSkip.visibility = View.VISIBLE
        }
    }

    /**
     * Same action as Skip: the clicked view is not used.
     */
    private fun onGetStartedClicked(view: View) {
        startActivity(navigator.createIntent(ViewIntent.Refresh()))
        finish()
    }

    private fun onSkipClicked(view: View) {
        startActivity(navigator.createIntent(ViewIntent.Refresh()))
        finish()
    }

    override fun getScreenName(): String = "ONBOARDING"

    /**
     * Left empty, so nothing runs on this screen when the base activity reports a back click.
     */
    override fun onBackClicked() {
    }
}
