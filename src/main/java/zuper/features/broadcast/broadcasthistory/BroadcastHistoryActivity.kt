/*
 * Shows broadcast history as two swipeable tabs, the user's own broadcasts and other broadcasts,
 * and lets the user start a new broadcast. onCreate builds the HistoryViewModel, then sets up the
 * toolbar, the floating button and the pager, and finally starts the first load, in that order.
 * The floating button opens NewBroadcastActivity for a result; when it comes back OK, both lists
 * are requested again and this activity reports OK to its own caller. Screen views are logged per
 * tab by PageChangeListener when a tab becomes selected.
 */
package zuper.features.broadcast.broadcasthistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.chat.FragmentTabAdapter
import app.history.HistoryViewModel
import broadcast.R
import broadcasts.MyBroadcastsFragment
import broadcasts.OtherBroadcastsFragment
import ui.base.BaseActivity
import ui.base.BaseFragment
import javax.inject.Inject
import view.binding.activityViewBinding
import zuper.features.broadcast.databinding.ActivityBroadcastHistoryBinding
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity

class BroadcastHistoryActivity : BaseActivity(R.layout.activity_broadcast_history) {

    companion object

    private val binding by activityViewBinding(ActivityBroadcastHistoryBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: HistoryViewModel

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = resources.getString(R.string.history_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    private fun setupNewBroadcastButton() {
        // The request code 1029 here must match the one checked in onActivityResult, or a finished
        // broadcast won't trigger the reload.
        binding.fab.setOnClickListener { view ->
            startActivityForResult(
                NewBroadcastActivity.createIntent(applicationContext),
                1029
            )
        }
    }

    private fun setupViewPager() {
        val adapter = FragmentTabAdapter(supportFragmentManager)
        adapter.addFragment(MyBroadcastsFragment(), resources.getString(R.string.my_broadcasts))
        adapter.addFragment(OtherBroadcastsFragment(), resources.getString(R.string.other_broadcasts))
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        val pageChangeListener = PageChangeListener(adapter, this)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // ViewPager doesn't report the page it starts on through onPageSelected, so the first tab
        // is logged by hand; posting runs it after the current setup pass, once the adapter is
        // attached.
        binding.viewPager.post {
            notifyInitialPage(pageChangeListener)
        }
    }

    private fun notifyInitialPage(pageChangeListener: PageChangeListener) {
        pageChangeListener.onPageSelected(binding.viewPager.currentItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1029) {
            loadBroadcasts()
            // Passes RESULT_OK on to the activity that started this one.
            setResult(Activity.RESULT_OK)
        }
    }

    private fun loadBroadcasts() {
        // Both calls request page 1: the first with preferencesHelper.userId, the second with
        // null.
        viewModel.loadPage(1, preferencesHelper.userId)
        viewModel.loadSecondPage(1, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryViewModel::class.java)

        setupToolbar()
        setupNewBroadcastButton()
        setupViewPager()
        loadBroadcasts()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        // Returns true for every item, so no menu item falls through to the base class.
        return true
    }

    override fun getScreenName(): String = "BROADCAST_HISTORY"

    override fun onBackClicked() {}

    /**
     * Returns false; this screen's views are logged per tab through PageChangeListener instead.
     */
    override fun shouldTrackScreen(): Boolean = false

    private class PageChangeListener(
        private val adapter: FragmentTabAdapter,
        private val activity: BroadcastHistoryActivity
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // not necessary
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // not necessary
        }

        /**
         * Pages that are not a BaseFragment, or whose screen name is null or blank, are skipped
         * without logging.
         */
        override fun onPageSelected(position: Int) {
            (adapter.getItem(position) as? BaseFragment)?.run {
                if (!getScreenName().isNullOrBlank()) {
                    this@PageChangeListener.activity.logScreenView(this@PageChangeListener.activity, getScreenName())
                }
            }
        }
    }
}
