/*
 * Base activity that injects its dependencies, wraps its context for Lokalise translations and
 * reacts to account session events. onCreate injects, shows a blocking dialog if preferences flag
 * a deactivated account, a deleted account or a changed password, then subscribes to the event
 * relay on the main thread. A session expiry, or confirming one of those dialogs, invalidates the
 * session at most once, guarded by an atomic flag. On success it shows toasts and restarts at the
 * intent resolved for ViewIntent.Idle; on failure it shows an error toast. All subscriptions share
 * one CompositeDisposable, which onDestroy clears and which also dismisses any shown dialog.
 */
package ui.base

import analytics.AnalyticsManager
import analytics.ScreenTrackable
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.chat.DebouncedClickListener
import app.config2.ConfigManager
import app.di.teams.Interactor
import app.includes.ClickIds
import app.includes.R
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.prefs.PreferencesHelper
import app.user2.EventRelay
import app.user2.SessionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.lokalise.sdk.LokaliseContextWrapper
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import logging.Logger
import javax.inject.Inject
import utils.ToastUtils
import reminders.WorkHourReminderScheduler
import zuper.libraries.data.remote.NoConnectivityException
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseActivity : AppCompatActivity,
    HasAndroidInjector,
    DebouncedClickListener.OnDeBouncedClickListener,
    ScreenTrackable {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var connectivityMonitor: ConfigManager

    @Inject
    lateinit var eventEmitter: EventRelay

    @Inject
    lateinit var screenNavigator: NavigationResolver

    @Inject
    lateinit var sessionInvalidator: Interactor

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var analyticsService: AnalyticsManager

    @Inject
    lateinit var notificationHelper: WorkHourReminderScheduler

    /**
     * Set by whichever handler first starts invalidation. compareAndSet turns later expiry events
     * or dialog confirmations into no-ops, and nothing resets it, so the rest of this activity's
     * life is covered.
     */
    private val eventHandled = AtomicBoolean()
    /**
     * Text toasted when leaving for the login intent. onCreate sets it to the session-expired
     * text, and a confirmed dialog replaces it with that dialog's title.
     */
    private var message = ""
    private var alertDialog: AlertDialog? = null
    /**
     * Shared by the three account dialogs and built only while null, so later show calls reuse
     * whichever dialog was built first.
     */
    private var dialog: AlertDialog? = null
    /**
     * Looked up in onCreate by ClickIds.toolbar. It stays null when no Toolbar has that id, and
     * then onPrepareOptionsMenu skips translation.
     */
    private var toolbar: Toolbar? = null

    // region Properties
    lateinit var clickListener: DebouncedClickListener
    /**
     * Created in onCreate. It holds the event subscription and the invalidation subscription, so
     * clearing it in onDestroy ends both.
     */
    lateinit var disposable: CompositeDisposable
    // endregion

    // region Functions
    private fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    private fun subscribeToEvents() {
        // Events are observed on the main thread because handlers show dialogs and toasts.
        disposable.add(
            eventEmitter.getEvents().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                (this::handleEvent)
            ).subscribe()
        )
    }

    private fun handleEvent(event: Any) {
        // Expiry invalidates at once. The other three events only show a dialog and wait for the
        // user to press OK. Any other event type is ignored.
        when (event) {
            is SessionEvent.SessionExpired -> {
                if (eventHandled.compareAndSet(false, true)) {
                    invalidateSession()
                }
            }

            is SessionEvent.UserDeactivation -> showDeactivatedDialog()
            is SessionEvent.Unauthorized -> showAccountDeletedDialog()
            is SessionEvent.ServerMaintenance -> showPasswordChangedDialog()
        }
    }

    private fun showDeactivatedDialog() {
        Logger.instance.log("Handling User Deactivation!")
        if (dialog == null) {
            // Not cancelable, so the OK button, which leads to invalidation, is the only way to
            // close it.
            dialog = MaterialAlertDialogBuilder(this).setTitle(R.string.base_account_deactivated)
                .setMessage(R.string.base_account_deactivated_message)
                .setPositiveButton(R.string.base_ok) { dialog, _ ->
                    onDeactivatedConfirmed(dialog)
                }.setCancelable(false).create()
        }
        // The isShowing check stops repeated events from calling show on an already visible
        // dialog.
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun onDeactivatedConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        // Only the first confirmation or expiry gets past the flag. The message is set only in
        // that case, so the final toast matches the event that started invalidation.
        if (eventHandled.compareAndSet(false, true)) {
            message = getString(R.string.base_account_deactivated)
            invalidateSession()
        }
    }

    private fun showPasswordChangedDialog() {
        // Same pattern as the deactivation dialog: built once, not cancelable, shown only if not
        // already visible.
        if (dialog == null) {
            dialog = MaterialAlertDialogBuilder(this).setTitle(R.string.base_password_changed)
                .setMessage(R.string.base_password_changed_message)
                .setPositiveButton(R.string.base_ok) { dialog, _ ->
                    onPasswordChangedConfirmed(dialog)
                }.setCancelable(false).create()
        }
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun onPasswordChangedConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        // Same guard as the other confirmations: only the first of them, or an expiry, sets the
        // message and invalidates.
        if (eventHandled.compareAndSet(false, true)) {
            message = getString(R.string.base_password_changed)
            invalidateSession()
        }
    }

    private fun showAccountDeletedDialog() {
        // Same pattern as the deactivation dialog: built once, not cancelable, shown only if not
        // already visible.
        if (dialog == null) {
            dialog = MaterialAlertDialogBuilder(this).setTitle(R.string.base_account_deleted)
                .setMessage(R.string.base_account_deleted_message)
                .setPositiveButton(R.string.base_ok) { dialog, _ ->
                    onAccountDeletedConfirmed(dialog)
                }.setCancelable(false).create()
        }
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun onAccountDeletedConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        if (eventHandled.compareAndSet(false, true)) {
            message = getString(R.string.base_account_deleted)
            invalidateSession()
        }
    }

    private fun navigateToLogin() {
        val intent = Intent(screenNavigator.createIntent(ViewIntent.Idle()))
        // The toast uses applicationContext, so it stays visible after finish() destroys this
        // activity.
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target in
        // the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        finish()
        startActivity(intent)
    }

    private fun invalidateSession() {
        // doOnSubscribe adds the subscription to disposable, so destroying the activity cancels a
        // pending invalidation. The empty subscribe callbacks consume the outcome after the doOn
        // hooks have run, so an error is not rethrown.
        sessionInvalidator.invalidate(true).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable).doOnComplete(this::onSessionInvalidated)
            .doOnError(this::onSessionInvalidationError).subscribe({}, {})
        // The analytics user id is cleared right away, before invalidation completes or fails.
        FirebaseAnalytics.getInstance(applicationContext).setUserId(null)
    }

    private fun onSessionInvalidated() {
        // This toast is followed by the message toast from navigateToLogin, so the user sees two
        // toasts.
        ToastUtils.showToast(
            applicationContext, getString(R.string.base_logged_out), Toast.LENGTH_LONG
        )
        navigateToLogin()
    }

    private fun onSessionInvalidationError(e1: Throwable) {
        // eventHandled stays true after a failure, so later events in this activity do not start
        // invalidation again.
        if (e1 is NoConnectivityException) {
            ToastUtils.showErrorToast(
                applicationContext,
                resources.getString(R.string.base_no_internet),
                Toast.LENGTH_LONG
            )
        } else {
            ToastUtils.showErrorToast(
                applicationContext, resources.getString(R.string.base_something_went_wrong), Toast.LENGTH_LONG
            )
        }
    }

    private fun addDisposable(d: Disposable) {
        disposable.add(d)
    }
    // endregion

    // region Helper Methods
    override fun getScreenName(): String {
        return this.javaClass.simpleName
    }

    override fun shouldTrackScreen(): Boolean {
        return true
    }

    fun isStartedFromNotification(): Boolean {
        // Reads the same extra that onBackPressed checks; it is false when the extra is absent.
        return intent.getBooleanExtra("STARTED_FROM_NOTIFICATION", false)
    }

    fun logScreenView(activity: Activity, screenName: String) {
        analyticsService.logScreenView(activity, screenName)
    }
    // endregion

    // region Overridden Methods
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping before super routes every resource lookup through Lokalise. translateToolbar
        // acts only when resources is a LokaliseResources.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // For a start from a notification, the redirection uid, if present, is passed to
        // notificationHelper. If this is the task's only activity, it also finishes and starts the
        // SortMenu intent. super.onBackPressed runs in every case.
        if (intent.getBooleanExtra("STARTED_FROM_NOTIFICATION", false)) {
            intent.getStringExtra("NOTIFICATION_REDIRECTION_ACTION_UID")?.let {
                notificationHelper.onEvent(
                    it
                )
            }
            if (isTaskRoot) {
                finish()
                startActivity(screenNavigator.createIntent(ViewIntent.SortMenu()))
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger's activity injection runs before super.onCreate, so the injected fields are ready
        // for the rest of this method.
        injectDependencies()
        super.onCreate(savedInstanceState)

        message = getString(R.string.session_expired_login_again)
        disposable = CompositeDisposable()
        clickListener = DebouncedClickListener(500, this)

        toolbar = findViewById<View>(ClickIds.toolbar) as? Toolbar

        // The flags are checked in order and only the first true one shows a dialog, so a stored
        // account state appears again on every screen that extends this class.
        when {
            preferencesHelper.isUserDeactivated() -> {
                showDeactivatedDialog()
            }

            preferencesHelper.isAccountDeleted() -> {
                showAccountDeletedDialog()
            }

            preferencesHelper.isPasswordChanged() -> {
                showPasswordChangedDialog()
            }
        }

        subscribeToEvents()
    }

    override fun onDeBouncedClick(v: View) {
        Logger.instance.log("Handling click in base")
        // Both back ids go to onBackClicked, which does nothing unless a subclass overrides it.
        if (v.id == ClickIds.back_button || v.id == ClickIds.back) {
            onBackClicked()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs are dismissed here so they are not left attached to the window of a destroyed
        // activity.
        disposable.clear()
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Toolbar items are translated again each time the menu is prepared.
        toolbar?.let { translateToolbar(it) }
        return super.onPrepareOptionsMenu(menu)
    }

    open fun onBackClicked() {
    }

    /** For a state view's retry buttons: runs onBackClicked, where a screen loads its data again. */
    fun retryClickListener() = View.OnClickListener { onBackClicked() }

    /**
     * Each access returns a new listener. It goes through onBackPressed, so a tap also gets the
     * notification handling there.
     */
    val closeClickListener: View.OnClickListener
        get() = View.OnClickListener { onBackPressed() }
    // endregion

}
