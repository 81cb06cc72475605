/*
 * Shows the user's notifications as a paged list and lets them mark notifications as read and open
 * what each one refers to. After the view is created, the fragment gets NotificationViewModel and
 * sets up the list. It then subscribes to four LiveData streams and asks for page 1.
 * Pull-to-refresh, load-more and back presses all go through loadPage to the view model. Each
 * result returns through the notifications stream, which resets the adapter on page 1 and
 * otherwise appends. The unread count drives the toolbar subtitle and the visibility of the
 * mark-all menu item.
 */
package app.notification

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import app.R as AppR
import ui.base.BaseFragment
import app.binding.RefreshListBinding
import app.helpers.ApiCallback
import app.listeners2.ItemConsumer
import pagination.PageInfo
import report.ReportItem as UserNotification
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.paging.PagedRecyclerAdapter
import resource.Resource
import resource.ResourceStatus
import util.CollectionUtils

class NotificationFragment : BaseFragment() {

    companion object

    /**
     * Injected before onViewCreated runs, where it is used to obtain NotificationViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver
    /**
     * Inflated in onCreateView, so every method that touches views depends on that call having
     * happened first.
     */
    private lateinit var binding: RefreshListBinding
    private lateinit var notificationViewModel: NotificationViewModel

    private lateinit var adapter: NotificationAdapter

    /**
     * Built lazily on first use and then reused, so repeated menu taps share one dialog instance.
     */
    private var confirmDialog: AlertDialog? = null
    /**
     * Null until onCreateOptionsMenu runs. A count delivered before then only sets the toolbar
     * subtitle, because the safe calls skip the missing item.
     */
    private var markAllReadItem : MenuItem? = null

    private fun setupViews() {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(AppR.drawable.ic_arrow_back)
        binding.toolbar.title = getString(AppR.string.notifications)
        binding.layoutState.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), AppR.drawable.ic_empty_notifications))
        binding.layoutState.title.setText(AppR.string.no_notifications)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = NotificationAdapter().also {
            it.setLoadMoreEnabled(true)
            it.setLoadMoreListener { page: Int -> onLoadMore(page) }
            // The page info reads notificationViewModel.currentPage each time it is queried, so it
            // reports the view model's latest page as the total. The visible threshold is fixed at
            // 4.
            it.setPageInfo(object : PageInfo {
                override fun getTotalPages(): Int {
                    return notificationViewModel.currentPage
                }

                override fun getVisibleThreshold(): Int {
                    return 4
                }
            })
        }
        binding.recyclerView.adapter = adapter

        // With no item animator, notifyItemChanged after a tap redraws the row in place without
        // the default change animation.
        binding.recyclerView.itemAnimator = null

        adapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                val item: UserNotification = adapter.items[position] as UserNotification
                val uid = item.uid
                val isSeen = item.isSeen
                // Only items that are neither seen nor read are sent to the server. Setting isSeen
                // locally and refreshing the row updates the display at once, and a second tap on
                // the same item sends nothing.
                if (!isSeen && !item.isRead) {
                    notificationViewModel.markNotificationsAsRead(CollectionUtils.toList(item.notificationId))
                    item.isSeen = true
                    adapter.notifyItemChanged(position)
                }
                if (uid != null && !uid.isBlank()) {
                    when (item.type) {
                        "TIMEOFF_REQUEST" -> startActivity(navigator.createIntent(ViewIntent.TimeOffSelected(uid)))
                        "JOB" -> startActivity(navigator.createIntent(ViewIntent.JobRef(uid, null, null)))
                        "TODO" -> startActivity(navigator.createIntent(ViewIntent.Cleared()))
                        "BROADCAST" -> startActivity(navigator.createIntent(ViewIntent.SelectBroadcast(uid)))
                    }
                }
            }
        })
    }

    /**
     * Refresh always restarts from page 1. renderNotifications then clears the adapter instead of
     * appending.
     */
    private fun onRefresh() {
        loadPage(1)
    }

    private fun onLoadMore(page: Int) {
        loadPage(page)
    }

    private fun loadPage(page: Int) {
        notificationViewModel.loadNotifications(page)
    }

    private fun observeViewModel() {
        notificationViewModel.unreadCount.observe(viewLifecycleOwner) { count -> updateUnreadCount(count) }
        notificationViewModel.notifications.observe(viewLifecycleOwner) { resource -> renderNotifications(resource) }
        notificationViewModel.markAllState.observe(viewLifecycleOwner) { markState -> showStatusSnackbar(markState) }
        notificationViewModel.markReadState.observe(viewLifecycleOwner) { markState -> onMarkReadFinished(markState) }
    }

    /**
     * A null count is ignored. Zero clears the subtitle and hides the menu item, while a count
     * such as 3 shows the formatted subtitle and the item.
     */
    private fun updateUnreadCount(count: Int?) {
        if (count == null) return
        if (count == 0) {
            binding.toolbar.subtitle = null
            markAllReadItem?.let {
                it.isVisible = false
            }
        } else {
            binding.toolbar.subtitle = getString(AppR.string.unread_notifications_count, count)
            markAllReadItem?.let {
                it.isVisible = true
            }
        }
    }

    private fun renderNotifications(resource: Resource<*>?) {
        if (resource == null) {
            return
        }
        // Any result, success or failure, stops the pull-to-refresh spinner.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }

        binding.setUiState(resource)

        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // On a page-1 success after earlier pages, the adapter is first reset, then
                // nextPage is called and the new items are added. A refresh therefore replaces the
                // list rather than duplicating it.
                if (resource.page == 1) {
                    if (!adapter.isEmpty2()) {
                        adapter.reset()
                    }
                }
                adapter.nextPage()
                adapter.addItems(resource.data as MutableList<UserNotification?>, false)
            }
            // Both failure kinds hide the state layout's extra button. They pass different values
            // to onLoadFailed so the adapter can tell a general error from an offline one.
            ResourceStatus.ERROR -> {
                binding.layoutState.buttonViewAllJobs.visibility = View.GONE
                adapter.onLoadFailed(2)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                binding.layoutState.buttonViewAllJobs.visibility = View.GONE
                adapter.onLoadFailed(3)
            }
            else -> { }
        }
    }

    /**
     * Handles the mark-all result. A success reloads page 1 so read states come from fresh data,
     * then tells the host activity through ApiCallback and confirms with a snackbar.
     */
    private fun showStatusSnackbar(markState: Resource<*>?) {
        if ( markState == null ) {
            return
        }

        when ( markState.status ) {
            ResourceStatus.SUCCESS -> {
                loadPage(1)
                (activity as ApiCallback?)?.onFinished()
                showMessage(getString(AppR.string.marked_all_notifications_as_read))
            }
            ResourceStatus.ERROR -> {
                showMessage(getString(AppR.string.error_msg_something_went_wrong))
            }
            ResourceStatus.OFFLINE_ERROR -> {
                showMessage(getString(AppR.string.error_msg_no_internet))
            }
            else -> { }
        }

    }

    private fun showMessage(message: String) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
        // The Material snackbar text view is looked up by id with a safe cast, so if it is missing
        // the line limit is skipped. Raising maxLines to 5 lets long messages wrap instead of
        // being cut off.
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.show()
    }

    /**
     * Handles the single-item mark-read result. The list is not reloaded because the tapped row
     * was already updated locally.
     */
    private fun onMarkReadFinished(markState: Resource<*>?) {
        if ( markState == null ) {
            return
        }

        if ( markState.status == ResourceStatus.SUCCESS ) {
            (activity as ApiCallback?)?.onFinished()
        }

    }

    private fun  showConfirmDialog() {
        if ( confirmDialog == null ) {
            confirmDialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(AppR.string.mark_all_as_read_title))
                .setMessage(getString(AppR.string.mark_all_as_read_message))
                .setPositiveButton(getString(AppR.string.yes)) { dialog: DialogInterface, which: Int -> onConfirmClicked(dialog, which) }
                .setNegativeButton(getString(AppR.string.cancel)) { dialog: DialogInterface, which: Int -> onCancelClicked(dialog, which) }
                .create()
        }
        // The isShowing check stops a second show call while the dialog is already on screen.
        if ( confirmDialog?.isShowing != true ) {
            confirmDialog?.show()
        }
    }

    private fun onConfirmClicked(dialog: DialogInterface?, which: Int) {
        // The result arrives asynchronously through markAllState and is handled by
        // showStatusSnackbar.
        notificationViewModel.markAllNotificationsAsRead()
    }

    private fun onCancelClicked(dialog: DialogInterface?, which: Int) {

    }
    /**
     * Returning to this screen reloads page 1 so changes made elsewhere show up.
     */
    override fun onBackClicked() {
        loadPage(1)
    }

    override fun getScreenName(): String {
        return "NOTIFICATION"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(AppR.menu.menu_notification, menu)
        markAllReadItem = menu.findItem(AppR.id.action_mark_all_read)
        // Starts hidden, and updateUnreadCount shows it only when a later count is non-zero.
        markAllReadItem?.let {
            it.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, AppR.layout.fragment_notification, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if ( item.itemId == AppR.id.action_mark_all_read) {
            showConfirmDialog()
        }

        // Returns true for every item, including ones this method does not handle.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is assigned before observeViewModel and loadPage because both read it
        // immediately. Subscribing before loading page 1 means the observers are in place when the
        // first result is delivered.
        notificationViewModel = ViewModelProvider(this, viewModelFactory).get(
            NotificationViewModel::class.java)
        // Both state-layout buttons share BaseFragment's retryClickListener.
        binding.layoutState.leftButton.setOnClickListener(retryClickListener)
        binding.layoutState.rightButton.setOnClickListener(retryClickListener)
        setupViews()
        observeViewModel()
        loadPage(1)
    }

}
