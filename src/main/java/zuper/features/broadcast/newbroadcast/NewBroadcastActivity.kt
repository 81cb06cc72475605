/*
 * Collects a broadcast's text and its two switches, then hands a BroadcastRequest to
 * BroadcastViewModel.load, with the SMS choice passed beside the request rather than inside it.
 * The view model's result LiveData drives the screen: the send button is off while loading and
 * success closes it with RESULT_OK. Errors show a short snackbar, with separate text for offline
 * failures. Empty text is stopped here with an error on the input, before anything is sent.
 */
package zuper.features.broadcast.newbroadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.broadcast2.BroadcastViewModel
import app.intent.NavigationResolver
import broadcast.BroadcastType
import broadcast.R
import broadcast.request.BroadcastRequest
import broadcast.request.NewBroadcast
import com.google.android.material.snackbar.Snackbar
import resource.ResourceStatus
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.broadcast.databinding.ActivityNewBroadcastBinding
import javax.inject.Inject

/**
 * Writes a broadcast to the company: its text, whether it is important and whether it also goes out
 * by SMS. A sent broadcast finishes the screen with RESULT_OK.
 */
class NewBroadcastActivity : BaseActivity(R.layout.activity_new_broadcast) {

    private val binding by activityViewBinding(ActivityNewBroadcastBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var viewModel: BroadcastViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of returns the instance kept for this activity, so a recreated
        // activity gets the same view model and its result.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BroadcastViewModel::class.java)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.new_broadcast)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.btnSend.setOnClickListener { send() }
        viewModel.resultLiveData.observe(this) { res ->
            binding.btnSend.isEnabled = res.status != ResourceStatus.LOADING
            when (res.status) {
                ResourceStatus.SUCCESS -> {
                    setResult(RESULT_OK)
                    finish()
                }
                ResourceStatus.ERROR -> Snackbar.make(binding.root, R.string.error_msg_something_went_wrong, Snackbar.LENGTH_SHORT).show()
                ResourceStatus.OFFLINE_ERROR -> Snackbar.make(binding.root, R.string.error_msg_no_internet, Snackbar.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    private fun send() {
        // The text is trimmed first, so text of only spaces counts as empty and the sent text has
        // no outer whitespace.
        val content = binding.etContent.text.toString().trim()
        if (content.isEmpty()) {
            binding.textinputContent.error = getString(R.string.new_broadcast_enter_content)
            return
        }
        // Clears an error left by an earlier empty attempt.
        binding.textinputContent.error = null
        // BroadcastType takes the important switch's state.
        val broadcast = NewBroadcast(content, BroadcastType(binding.switchImportant.isChecked))
        viewModel.load(BroadcastRequest(broadcast), binding.switchSms.isChecked)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as Back, and every item returns true, which marks it as
        // handled.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    override fun getScreenName() = "NEW_BROADCAST"

    override fun onBackClicked() {}

    companion object {
        /**
         * JvmStatic lets Java callers reach createIntent without going through Companion; the
         * context is passed on to Intent as given.
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent = Intent(context, NewBroadcastActivity::class.java)
    }
}
