/*
 * Runs the login screen as a two-page pager and routes every way of obtaining a login token into
 * the view model's loginWithToken. View-model events either move to the user page or start SSO.
 * SSO opens in a custom tab when possible, or else in a web view activity. Both the activity
 * result and a new intent pass the redirect URL to handleSsoRedirect. Five taps on the divider
 * open a code scanner whose JWT-shaped result is also used as a token. Tapping the logo toggles
 * training mode and animates the status bar and divider colors with one shared ValueAnimator.
 */
package zuper.features.auth.login

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.viewpager.widget.ViewPager
import zuper.libraries.core.ui.base.AppConfigProvider
import ui.base.BaseActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import app.browser.CustomTabLauncher
import databinding.ActivityLoginBinding
import app.includes.AppColors
import javax.inject.Inject
import app.injection2.LoginEvent
import app.injection2.LoginFragment
import app.injection2.LoginFragment2
import app.injection2.LoginViewModel
import app.injection2.TabPagerAdapter
import app.intent.NavigationResolver
import res.ColorIds
import res.ErrorStrings
import res.LayoutIds
import res.ViewIds
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.auth.configurationsync.ConfigurationSyncActivity
import zuper.features.auth.login.ui.SsoWebViewActivity
import zuper.features.shared.barcodescanner.CodeScannerActivity

class LoginActivity : BaseActivity(LayoutIds.activityLogin) {

    private val binding: ActivityLoginBinding by activityViewBinding(ActivityLoginBinding::bind)
    @Inject
    lateinit var pagerAdapter: TabPagerAdapter
    private lateinit var loginViewModel: LoginViewModel
    @Inject
    lateinit var configManager: ConfigManager
    /**
     * Built in setupStatusBarAnimation during onCreate, so toggleTrainingMode must not run before
     * setupPager.
     */
    private lateinit var colorAnimation: ValueAnimator
    private lateinit var customTabsManager: CustomTabLauncher
    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * tapCount and lastTapTime hold the state of the five-tap gesture across divider clicks.
     */
    private var tapCount = 0
    private var lastTapTime = 0L

    private fun setupPager() {
        // Order fixes the indexes: 0 is the company page and 1 is the user page. onBackPressed,
        // showSecondPage and onPageScrolled all rely on index 1.
        pagerAdapter.addFragment(LoginFragment.create(), "Company")
        pagerAdapter.addFragment(LoginFragment2.create(), "User")
        binding.viewPager.adapter = pagerAdapter
        setupStatusBarAnimation()
    }

    private fun setupStatusBarAnimation() {
        val startColor = resources.getColor(ColorIds.loginStatusBar)
        val colorEnd = resources.getColor(AppColors.trainingMode)
        // Playing forward moves to the training color and reverse() moves back, so
        // toggleTrainingMode needs no second animator.
        colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), startColor, colorEnd)
        colorAnimation.duration = 250
        val window = window
        window.statusBarColor = startColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears only the light-status-bar bit and keeps the other flags. That bit exists from
            // API 23, hence the version check.
            binding.root.systemUiVisibility = binding.root.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        colorAnimation.addUpdateListener { animator ->
            binding.divider.setBackgroundColor(animator.getAnimatedValue() as Int)
            // The window must draw system bar backgrounds for statusBarColor to take effect, so
            // the flag is added before each color update.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = (animator.getAnimatedValue() as Int)
        }
    }

    private fun setupListeners() {
        binding.logoImage.setOnClickListener(clickListener)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // position is the leftmost visible page, so while scrolling from 0 to 1 it stays
                // 0. The logo therefore hides only once page 1 fills the screen.
                if (position == 1) {
                    binding.logoImage.setVisibility(View.GONE)
                } else {
                    binding.logoImage.setVisibility(View.VISIBLE)
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Five taps within three seconds on the user page open the QR code login
        binding.divider.setOnClickListener { v: View? ->
            if (binding.viewPager.getCurrentItem() > 0) {
                val now = System.currentTimeMillis()
                // The window is anchored at the first tap and is not moved by later taps. With
                // taps at 0, 500, 1000, 1500 and 2000 ms, tapCount reaches 5 and the scanner
                // opens. A tap at 3500 ms restarts the count at 1.
                if (lastTapTime != 0L && now - lastTapTime <= 3000) {
                    tapCount++
                } else {
                    lastTapTime = now
                    tapCount = 1
                }
                // The check is for equality, so only the fifth tap launches the scanner; further
                // taps inside the same window do not.
                if (tapCount == 5) {
                    analyticsService.logEvent("login_using_qr_code")
                    startActivityForResult(
                        CodeScannerActivity.createAllFormatsIntent(
                            getApplicationContext()
                        ), 224
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        // On the user page, back returns to the company page instead of leaving the screen.
        if (binding.viewPager.getCurrentItem() == 1) {
            binding.viewPager.setCurrentItem(0)
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        customTabsManager = CustomTabLauncher(getApplicationContext())
        setupPager()
        setupListeners()
        observeViewModel()
        // Any stored session is cleared each time the screen is created, before the user logs in
        // again.
        loginViewModel.clearSession()

        // Training mode is forced off in both the preferences and configManager on every creation.
        setTrainingMode(false)
        (getApplicationContext() as AppConfigProvider).initAppConfig()
    }

    private fun observeViewModel() {
        loginViewModel.ssoEventFlow.asLiveData().observe(this) { sso: LoginEvent? ->
            if (sso is LoginEvent.ShowUserLogin) {
                showSecondPage()
            } else if (sso is LoginEvent.SsoLogin) {
                openSsoLogin(sso.url)
            }
        }
    }

    private fun openSsoLogin(url: String) {
        // A true result means a custom tab handled the URL. Only the web view fallback reports
        // back through onActivityResult with request code 123.
        if (customTabsManager.openUrl(this, url)) return
        startActivityForResult(SsoWebViewActivity.createIntent(this, url), 123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored without a message for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123 && data != null) {
                val url = data.getStringExtra("SSO_REDIRECTION_URL")
                if (!url.isNullOrBlank()) {
                    handleSsoRedirect(url)
                } else {
                    showErrorSnackbar(
                        binding.root,
                        binding.root.resources.getString(ErrorStrings.ssoLoginFailed)
                    )
                }
            } else if (requestCode == 224) {
                // success becomes true whenever a RESULT_CODE string exists, valid or not, so the
                // invalid-code toast appears exactly once. Missing data or a missing extra still
                // produces that toast.
                var success = false
                if (data != null) {
                    val code = data.getStringExtra("RESULT_CODE")
                    if (code != null) {
                        if (isValidQrCode(code)) {
                            loginViewModel.loginWithToken(code)
                        } else {
                            ToastUtils.showToast(this, getResources().getString(ErrorStrings.invalidQrCode), Toast.LENGTH_SHORT)
                        }
                        success = true
                    }
                }
                if (!success) ToastUtils.showToast(this, getResources().getString(ErrorStrings.invalidQrCode), Toast.LENGTH_SHORT)
            }
        }
    }

    fun showSecondPage() {
        binding.viewPager.setCurrentItem(1)
    }

    private fun setTrainingMode(enabled: Boolean) {
        preferencesHelper.setTrainingMode(enabled)
        configManager.setEnabled(enabled)
    }

    private fun toggleTrainingMode() {
        // The flipped value is read back and written through setTrainingMode, so preferences and
        // configManager end up with the same state.
        configManager.setEnabled(!configManager.isEnabled())
        setTrainingMode(configManager.isEnabled())
        val trainingMode = configManager.isEnabled()
        if (trainingMode) {
            colorAnimation.start()
            binding.subtitleText
                .setText(getString(ErrorStrings.trainingModeSubtitle))
        } else {
            colorAnimation.reverse()
            binding.subtitleText
                .setText(getString(ErrorStrings.defaultSubtitle))
        }
    }

    fun navigateToConfigurationSync() {
        // The login screen is closed first, so back from the sync screen does not return here.
        finish()
        startActivity(
            Intent(
                getApplicationContext(),
                ConfigurationSyncActivity::class.java
            )
        )
    }

    override fun getScreenName(): String {
        return "LOGIN"
    }

    override fun onBackClicked() {
        //no op
    }

    private fun handleSsoRedirect(url: String) {
        val uri = Uri.parse(url)
        val accessToken = uri.getQueryParameter("access_token")

        if (!accessToken.isNullOrBlank()) {
            loginViewModel.loginWithToken(accessToken)
            return
        }
        val error = uri.getQueryParameter("sso_error")

        if (!error.isNullOrBlank()) {
            // The server's error text is shown as given. The generic message is used only when
            // that text is also missing or blank.
            showErrorSnackbar(binding.root, error)
        } else {
            showErrorSnackbar(
                binding.root,
                binding.root.resources.getString(ErrorStrings.ssoLoginFailed)
            )
        }
    }

    private fun showErrorSnackbar(root: View, message: String) {
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarAction))
        // The safe cast skips the line limit if the Snackbar has no TextView with that id.
        // Otherwise up to five lines let long error texts show in full.
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.show()
    }

    override fun onDeBouncedClick(v: View) {
        super.onDeBouncedClick(v)
        // The logo's click listener set in setupListeners leads here, so training-mode toggles are
        // debounced by the base class.
        if (v.id == ViewIds.logoImage) {
            toggleTrainingMode()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Any new intent without data is treated as a failed SSO login and shows the generic
        // error.
        val uri = intent?.data
        if (uri != null) {
            handleSsoRedirect(uri.toString())
        } else {
            showErrorSnackbar(
                binding.root,
                binding.root.resources.getString(ErrorStrings.ssoLoginFailed)
            )
        }
    }

    // Accepts tokens shaped like a JWT (header.payload[.signature])
    private fun isValidQrCode(response: String): Boolean {
        // Two segments, each of letters, digits, '-', '_' or '=', must be joined by a dot. An
        // optional dot and a third segment that also allows '.', '+' and '/' may follow. With ^
        // and $, containsMatchIn requires the whole string to match: "a.b" and "a.b.c" pass, while
        // "abc" and "a b.c" fail.
        val jwtRegex = "^[A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*$".toRegex()
        return jwtRegex.containsMatchIn(response)
    }
}
