/*
 * Starts the post-login sync through UserDataSyncViewModel and mirrors its status on the screen.
 * While loading it shows progress and a message; after any failure it shows a retry button and a
 * failure text. Success records in preferences that the sync is done, starts the screen for
 * ViewIntent.SortMenu and finishes this one, so Back does not return here.
 */
package zuper.features.auth.configurationsync

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.R
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.usersync.UserDataSyncViewModel
import javax.inject.Inject
import resource.ResourceStatus
import ui.base.BaseActivity

/**
 * Shown right after login: loads the company's details, configuration, modules, policy and the
 * user's permissions into ConfigManager and the database, then opens home. A failed load can be
 * retried.
 */
class ConfigurationSyncActivity : BaseActivity(R.layout.activity_configuration_sync) {

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: UserDataSyncViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(UserDataSyncViewModel::class.java)
        val progress = findViewById<View>(R.id.syncProgress)
        val message = findViewById<TextView>(R.id.syncMessage)
        val retry = findViewById<View>(R.id.syncRetry)
        // Retry calls the same startSync, whose LOADING status hides the button again.
        retry.setOnClickListener { viewModel.startSync() }
        viewModel.syncStatus.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    progress.visibility = View.VISIBLE
                    retry.visibility = View.GONE
                    message.setText(R.string.configuration_sync_message)
                }
                ResourceStatus.SUCCESS -> {
                    // The flag is stored before the next screen is started.
                    preferencesHelper.setConfigSyncDoneOnLogin(true)
                    startActivity(navigator.createIntent(ViewIntent.SortMenu()))
                    finish()
                }
                else -> {
                    // Every other status lands here, including ERROR and OFFLINE_ERROR; only
                    // OFFLINE_ERROR gets the offline text.
                    progress.visibility = View.GONE
                    retry.visibility = View.VISIBLE
                    message.setText(
                        if (resource.status == ResourceStatus.OFFLINE_ERROR) R.string.offlineErrorMessage
                        else R.string.configuration_sync_failed
                    )
                }
            }
        }
        // Called on every onCreate, so the sync starts again each time the activity is recreated,
        // after the observer is in place.
        viewModel.startSync()
    }

    override fun getScreenName(): String = "CONFIGURATION_SYNC"
}
