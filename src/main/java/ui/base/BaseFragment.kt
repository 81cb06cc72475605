/*
 * Base fragment that injects its dependencies, owns one CompositeDisposable and a debounced click
 * listener, and logs a screen view on each resume. onCreate injects before super, turns on the
 * options menu, then creates the disposable and the listener. onDestroy clears the disposable. The
 * toolbar found in onViewCreated is translated whenever the menu is prepared, and it is dropped in
 * onDestroyView together with the view.
 */
package ui.base

import analytics.AnalyticsManager
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.chat.DebouncedClickListener
import app.includes.ClickIds
import io.reactivex.disposables.CompositeDisposable
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseFragment : Fragment, DebouncedClickListener.OnDeBouncedClickListener {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private var toolbar: Toolbar? = null

    @Inject
    lateinit var analyticsService: AnalyticsManager

    lateinit var clickListener: DebouncedClickListener
        private set
    lateinit var disposable: CompositeDisposable
        private set

    // region Functions
    private fun injectDependencies() {
        AndroidSupportInjection.inject(this)
    }

    open fun getScreenName(): String = this.javaClass.simpleName

    open fun isScreenTrackingEnabled(): Boolean = true

    fun logScreenView(activity: Activity, screenName: String) {
        analyticsService.logScreenView(activity, screenName)
    }

    open fun onBackClicked() {
    }

    val retryClickListener: View.OnClickListener
        get() = View.OnClickListener { onBackClicked() }
    // endregion

    // region Overridden

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Without this the fragment's onPrepareOptionsMenu is not called, so the toolbar would not
        // be translated.
        setHasOptionsMenu(true)
        disposable = CompositeDisposable()
        clickListener = DebouncedClickListener(500, this)
    }

    override fun onDeBouncedClick(v: View) {
        if (v.id == ClickIds.back_button || v.id == ClickIds.back) {
            onBackClicked()
        }
    }

    override fun onDestroy() {
        // The disposable is cleared before super.onDestroy, so subscriptions end while the
        // fragment is still in its destroy step.
        disposable.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps no view alive after the view is destroyed. onViewCreated
        // finds the toolbar again for a new view.
        toolbar = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        toolbar?.let { translateToolbar(it) }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first. After super.onResume the fragment is
        // attached, so requireActivity has an activity to return.
        if (isScreenTrackingEnabled()) {
            val activity = requireActivity()
            logScreenView(activity, getScreenName())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<View>(ClickIds.toolbar) as? Toolbar
    }

    // endregion
}
