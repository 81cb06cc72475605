/*
 * Sends the old and new passwords typed on the screen to ChangePasswordPresenter and reacts to its
 * result LiveData. The save button is off while a request runs, and a failure leaves the screen
 * open with a long snackbar. Offline failures show the shared offline text instead of the server's
 * message.
 */
package zuper.features.auth.changepassword

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.R
import app.auth.injection.ChangePasswordPresenter
import auth.ErrorStrings
import com.google.android.material.snackbar.Snackbar
import resource.ResourceStatus
import ui.base.BaseActivity
import view.binding.activityViewBinding
import javax.inject.Inject
import zuper.features.auth.changepassword.databinding.ActivityChangePasswordBinding

/**
 * The signed-in user's new password, given with the current one; on success the screen closes with
 * RESULT_OK for the settings screen that opened it.
 */
class ChangePasswordActivity : BaseActivity(R.layout.activity_change_password) {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var viewModel: ChangePasswordPresenter

  private val binding: ActivityChangePasswordBinding by activityViewBinding(ActivityChangePasswordBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view model comes from the injected factory, so injection has to be done before this line
    // runs.
    viewModel = ViewModelProvider(this, viewModelFactory).get(ChangePasswordPresenter::class.java)
    binding.backButton.setOnClickListener { finish() }
    binding.saveButton.setOnClickListener {
      // Both inputs are sent as typed, with no trimming or empty check here.
      viewModel.changePassword(binding.oldPasswordInput.text.toString(), binding.newPasswordInput.text.toString())
    }
    viewModel.resultLiveData.observe(this) {
      // Turning the button off during LOADING keeps a second tap from sending another request
      // while one is in flight.
      binding.saveButton.isEnabled = it.status != ResourceStatus.LOADING
      when (it.status) {
        ResourceStatus.SUCCESS -> {
          setResult(RESULT_OK)
          finish()
        }
        // A null message is shown as empty text.
        ResourceStatus.ERROR -> Snackbar.make(binding.root, it.message.orEmpty(), Snackbar.LENGTH_LONG).show()
        ResourceStatus.OFFLINE_ERROR -> Snackbar.make(binding.root, ErrorStrings.offlineError, Snackbar.LENGTH_LONG).show()
        else -> {}
      }
    }
  }

  override fun getScreenName(): String = "CHANGE_PASSWORD"
}
