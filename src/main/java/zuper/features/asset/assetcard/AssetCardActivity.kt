/*
 * Runs a screen that either saves an asset as a PDF document or shares it by email, depending on
 * the launching intent's action. onCreate binds the layout, obtains AssetCardViewModel, fills the
 * static views, subscribes to its templates, document and shareResult LiveData, and then requests
 * templates. Templates matching the asset's category fill a dropdown through parallel title and
 * uid lists. Pressing submit validates the form and maps the chosen title back to a template uid
 * for the view model call. Both operations share one lazily built loading dialog, and a successful
 * share closes the screen.
 */
package zuper.features.asset.assetcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.asset.injection.AssetCardViewModel
import app.helpers.AppUtils
import utils.ToastUtils
import app.ids.core.R
import app.remote.AssetTemplate
import resource.Resource
import resource.ResourceStatus
import app.ui.binding5.LayoutBindingBase
import co.zuper.dialogs.LoadingDialog
import javax.inject.Inject
import ui.base.BaseActivity

class AssetCardActivity : BaseActivity(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var commonUtils: AppUtils

    private lateinit var binding: LayoutBindingBase
    private lateinit var assetCardViewModel: AssetCardViewModel
    /**
     * Set from the dropdown selection on each submit, just before the view model call that reads
     * it.
     */
    private var selectedCategoryUid: String? = null
    /**
     * categoryTitles and categoryUids are parallel lists: the title at index i belongs to the
     * template uid at index i. performAction relies on this to map a selection back to a uid.
     */
    private val categoryTitles =
        ArrayList<String>()
    private val categoryUids =
        ArrayList<String>()
    /**
     * Filled alongside the two lists, with each accepted title as the key. A repeated title keeps
     * the last uid.
     */
    private val categoryUidsByTitle = LinkedHashMap<String, String?>()
    /**
     * Built on first use. Its message starts as the sharing text and is replaced on each LOADING
     * state, so both flows can share this one dialog.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this).setCancelable(false).setTitle(R.string.loading_title)
            .setMessage(R.string.loading_sharing).setProgress(true, 0)
            .build()
    }

    /**
     * Both Launcher factories put ASSET_CATEGORY_UID and ASSET_UID, so the non-null assertions
     * here and below hold for intents built through them. An intent lacking either extra throws on
     * the first read.
     */
    private fun getAssetCategoryUidArg() = intent.getStringExtra("ASSET_CATEGORY_UID")!!

    private fun getAssetUidArg() = intent.getStringExtra("ASSET_UID")!!

    /**
     * Validates the form and starts the save or share request that matches the intent action.
     * Every failed check shows an error toast and returns without calling the view model.
     */
    private fun performAction() {
        if (binding.roleDropdown.text.isNullOrBlank()) {
            ToastUtils.showError(
                this@AssetCardActivity,
                getString(R.string.error_select_template),
                Toast.LENGTH_SHORT
            )
            return
        }
        // Dropdown text that matches no loaded title yields -1. When titles repeat, indexOf
        // returns the first match, so that entry's uid is used.
        val position = categoryTitles.indexOf(binding.roleDropdown.text.toString())
        if (position == -1) {
            Toast.makeText(this@AssetCardActivity, getString(R.string.error_invalid_template), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val categoryUid = categoryUids[position]
        selectedCategoryUid = categoryUid
        // An action other than the two known ones stores the selection but sends no request.
        when (intent.action) {
            "SAVE_AS_PDF" -> {
                if (categoryUid != null) {
                    assetCardViewModel.saveDocument(getAssetUidArg(), selectedCategoryUid!!)
                }
            }
            "SHARE_VIA_EMAIL" -> {
                if (categoryUid != null) {
                    // Fields are checked in the order email, phoneInput, nameInput, so only the
                    // first failing field is reported. The email must be non-blank and accepted by
                    // commonUtils.isValidEmail.
                    if (binding.emailInput.text == null || binding.emailInput.text!!.isBlank() || !commonUtils.isValidEmail(
                            binding.emailInput.text.toString()
                        )
                    ) {
                        ToastUtils.showError(
                            this@AssetCardActivity,
                            getString(R.string.error_invalid_email, getString(R.string.login_email_hint)),
                            Toast.LENGTH_SHORT
                        )
                        return
                    }
                    if (binding.phoneInput.text.isNullOrBlank()) {
                        ToastUtils.showError(
                            this@AssetCardActivity,
                            getString(R.string.error_phone_required),
                            Toast.LENGTH_SHORT
                        )
                        return
                    }
                    if (binding.nameInput.text.isNullOrBlank()) {
                        ToastUtils.showError(
                            this@AssetCardActivity,
                            getString(R.string.error_name_required),
                            Toast.LENGTH_SHORT
                        )
                        return
                    }
                    assetCardViewModel.shareViaEmail(
                        getAssetUidArg(),
                        selectedCategoryUid!!,
                        binding.emailInput.text.toString(),
                        binding.phoneInput.text.toString(),
                        binding.nameInput.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Sets the toolbar title and the submit label. For sharing, it also shows the extra fields and
     * prefills the email from EMAIL_TO_SHARE.
     */
    private fun populateViews() {
        supportActionBar?.title = getString(R.string.title_asset_card)
        when (intent.action) {
            "SAVE_AS_PDF" -> {
                binding.submitButton.text = getString(R.string.action_save_as_pdf)
            }
            "SHARE_VIA_EMAIL" -> {
                binding.submitButton.text = getString(R.string.action_share_via_email)
                binding.extraContainer.visibility = View.VISIBLE
                binding.emailInput.setText(intent.getStringExtra("EMAIL_TO_SHARE"))
            }
        }
        binding.stateLayout.messageText.text = getString(R.string.no_templates_found)
        // With title "Pump" and code "A12", phoneInput gets format_asset_title_code applied to
        // "A12 - Pump"; without a code it gets the title alone. nameInput gets format_asset_title
        // applied to the title. When there is no title, neither input is prefilled.
        val assetTitle = intent.getStringExtra("ASSET_TITLE")
        if (assetTitle != null) {
            var assetTitleAndCode: String? = null
            val code = intent.getStringExtra("ASSET_CODE")
            if (code != null) {
                assetTitleAndCode = "$code - $assetTitle"
            } else
                assetTitleAndCode = assetTitle
            binding.phoneInput.setText(resources.getString(R.string.format_asset_title_code, assetTitleAndCode))
            binding.nameInput.setText(resources.getString(R.string.format_asset_title, assetTitle))
        }
    }

    private fun setupClickListeners() {
        binding.stateLayout.primaryButton.setOnClickListener(clickListener)
        binding.stateLayout.secondaryButton.setOnClickListener(clickListener)
        binding.submitButton.setOnClickListener(this)
    }

    /**
     * Pushes every resource into the binding so the layout can reflect its status. The dropdown is
     * filled only on SUCCESS, and a successful resource with null data is rebound as
     * Resource.success(null).
     */
    private fun onCategoriesChanged(categoriesResource: Resource<List<AssetTemplate>>?) {
        binding.viewModel = categoriesResource as Resource<Any>?
        if (categoriesResource?.status == ResourceStatus.SUCCESS) {
            val categories: List<AssetTemplate>? = categoriesResource?.data
            if (categories != null) {
                populateCategories(categories)
            } else
                binding.viewModel = Resource.success(null)
        }
    }

    /**
     * LOADING switches the dialog message to the saving text before showing it. SUCCESS treats the
     * resource data as a file path and tries to open it.
     */
    private fun onSaveStateChanged(saveStateResource: Resource<String>?) {
        when (saveStateResource?.status) {
            ResourceStatus.LOADING -> {
                loadingDialog.setMessage(R.string.loading_saving)
                loadingDialog.showLoading()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog.hideLoading()
                ToastUtils.showSuccess(
                    applicationContext,
                    getString(R.string.msg_saved_successfully),
                    Toast.LENGTH_SHORT
                )
                val path = saveStateResource?.data
                val intent = AppUtils.openPathIntent(applicationContext, path)
                // The viewer is started only when resolveActivity finds an activity that can
                // handle the intent. Otherwise an error toast is shown and the screen stays open.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    ToastUtils.showError(
                        applicationContext,
                        getString(R.string.error_no_app_to_open),
                        Toast.LENGTH_SHORT
                    )
                }
            }
            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.hideLoading()
                ToastUtils.showError(
                    applicationContext,
                    getString(R.string.error_offline),
                    Toast.LENGTH_SHORT
                )
            }
            ResourceStatus.ERROR -> {
                loadingDialog.hideLoading()
                ToastUtils.showError(
                    applicationContext,
                    getString(R.string.error_generic),
                    Toast.LENGTH_SHORT
                )
            }
            else -> {}
        }
    }

    /**
     * Unlike saving, a successful share finishes the activity. Offline and other errors only hide
     * the dialog and show a toast, leaving the form in place for another attempt.
     */
    private fun onShareStateChanged(shareStateResource: Resource<*>?) {
        when (shareStateResource?.status) {
            ResourceStatus.LOADING -> {
                loadingDialog.setMessage(R.string.loading_sharing)
                loadingDialog.showLoading()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog.hideLoading()
                ToastUtils.showSuccess(
                    applicationContext,
                    getString(R.string.msg_shared_successfully),
                    Toast.LENGTH_SHORT
                )
                finish()
            }
            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.hideLoading()
                ToastUtils.showError(
                    applicationContext,
                    getString(R.string.error_offline),
                    Toast.LENGTH_SHORT
                )
            }
            ResourceStatus.ERROR -> {
                loadingDialog.hideLoading()
                ToastUtils.showError(
                    applicationContext,
                    getString(R.string.error_generic),
                    Toast.LENGTH_SHORT
                )
            }
            else -> {}
        }
    }

    /**
     * An empty list changes nothing, not even the adapter. Otherwise, templates are added in list
     * order, but only those whose asset category uid equals ASSET_CATEGORY_UID and whose name and
     * uid are both non-empty.
     */
    private fun populateCategories(categoryList: List<AssetTemplate>) {
        if (categoryList.isNotEmpty()) {
            categoryList.forEach {
                val categoryName = it.templateName
                val isAssetCategory =
                    it.assetCategory?.categoryUid?.equals(getAssetCategoryUidArg()) == true
                if (isAssetCategory && categoryName.length > 0) {
                    val categoryUid = it.templateUid
                    if (categoryUid.length > 0) {
                        categoryTitles.add(categoryName)
                        categoryUids.add(categoryUid)
                        categoryUidsByTitle[categoryName] = categoryUid
                    }
                }
            }
            // When there are matches, the first title is preselected so submit works without
            // opening the dropdown. When there are none, an error is set on addressLayout and
            // submit is disabled.
            val adapter = ArrayAdapter(this, R.layout.item_dropdown, categoryTitles)
            binding.roleDropdown.setAdapter(adapter)
            if (categoryTitles.size > 0) {
                binding.roleDropdown.setText(categoryTitles[0], false)
            } else {
                binding.addressLayout.error = getString(R.string.no_templates_found)
                binding.submitButton.isEnabled = false
            }
        }
    }

    /**
     * All three observers are tied to this activity's lifecycle. They receive values only while it
     * is at least started and are removed when it is destroyed.
     */
    private fun subscribeToEvents() {
        assetCardViewModel.templates.observe(
            this,
            Observer { onCategoriesChanged(it) })
        assetCardViewModel.document.observe(
            this,
            Observer { onSaveStateChanged(it) })
        assetCardViewModel.shareResult.observe(
            this,
            Observer { onShareStateChanged(it) })
    }

    /**
     * Runs the base back handling, then asks the view model for templates again.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        assetCardViewModel.loadTemplates()
    }

    /**
     * Only the submit button is routed here; any other view id is ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.submit_button -> performAction()
            }
        }
    }

    /**
     * binding must be assigned before populateViews and the observers touch it. loadTemplates runs
     * last, after the observers and click listeners are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_asset_card)
        assetCardViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(AssetCardViewModel::class.java)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        populateViews()
        subscribeToEvents()
        setupClickListeners()
        assetCardViewModel.loadTemplates()
    }

    /**
     * The home button is handled as a back press, and the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the intents this screen reads. The action string selects the mode in populateViews
     * and performAction.
     */
    companion object Launcher {

        fun createSaveAsPdfIntent(
            context: Context,
            assetUid: String,
            assetCategoryUid: String
        ): Intent {
            val intent = Intent(context, AssetCardActivity::class.java)
            intent.action = "SAVE_AS_PDF"
            intent.putExtra("ASSET_UID", assetUid)
            intent.putExtra("ASSET_CATEGORY_UID", assetCategoryUid)
            return intent
        }

        /**
         * The title, code and email may be null. When the title is null, populateViews skips the
         * title-based prefill.
         */
        fun createShareViaEmailIntent(
            context: Context, assetUid: String, assetCategoryUid: String, assetTitle: String?,
            assetCode: String?, emailToShare: String?
        ): Intent {
            val intent = Intent(context, AssetCardActivity::class.java)
            intent.action = "SHARE_VIA_EMAIL"
            intent.putExtra("ASSET_UID", assetUid)
            intent.putExtra("ASSET_TITLE", assetTitle)
            intent.putExtra("ASSET_CODE", assetCode)
            intent.putExtra("ASSET_CATEGORY_UID", assetCategoryUid)
            intent.putExtra("EMAIL_TO_SHARE", emailToShare)
            return intent
        }

    }
}
