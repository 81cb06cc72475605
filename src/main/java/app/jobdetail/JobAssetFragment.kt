/*
 * Shows one job asset in a bottom sheet. newInstance packs the asset and a show-add flag into
 * arguments, onViewCreated reads them back, and bindJobAsset fills the profile layout, loads the
 * image with Glide and wires two buttons. The secondary button opens the asset through the
 * injected navigator. The primary button is hidden unless the flag is set; it hands the asset's
 * uid to the callback and closes the sheet. Injection happens in prepareDialog, so navigator must
 * be set before any click.
 */
package app.jobdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import app.common.DateUtils2
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobAsset
import app.res.AssetImageResources
import app.res.LayoutIds
import app.ui.binding2.ProfileBinding
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ui.base.BaseBottomSheetDialog

/**
 * The callback lives only in this instance. The no-argument constructor, used when the framework
 * re-creates the sheet, substitutes a no-op, so after re-creation the add button only dismisses.
 */
class JobAssetFragment(private val onAddAssetClick: (String) -> Unit) : BaseBottomSheetDialog() {

  constructor() : this({})

  @Inject
  lateinit var navigator: NavigationResolver
  private lateinit var binding: ProfileBinding
  private lateinit var jobAsset: JobAsset
  private var showAddAssetButton = false

  private fun bindJobAsset() {
    // Returns without touching any view when no asset has been read yet.
    if (!::jobAsset.isInitialized) {
      return
    }

    with(binding) {
      setModel(jobAsset)
      Glide.with(requireContext())
        .load(jobAsset.assetImage)
        .placeholder(AssetImageResources.PLACEHOLDER)
        .into(avatar)
      // With code "A1" and name "Pump" the line reads "A1 - Pump"; a null or blank code shows just
      // "Pump".
      emailView.text = if (!jobAsset.assetCode.isNullOrBlank()) {
        "${jobAsset.assetCode} - ${jobAsset.assetName}"
      } else {
        jobAsset.assetName
      }
      nameView.text = jobAsset.assetCategory?.categoryName ?: "-"

      // A null or blank date leaves the view's text as it is, and only a date that fails to format
      // writes "-"; the next two date blocks follow the same rule.
      if (!jobAsset.purchaseDate.isNullOrBlank()) {
        try {
          ageView.text = DateUtils2.formatUtcAsLocalDate(jobAsset.purchaseDate)
        } catch (e: Exception) {
          ageView.text = "-"
        }
      }

      if (!jobAsset.placedInService.isNullOrBlank()) {
        try {
          idView.text = DateUtils2.formatUtcAsLocalDate(jobAsset.placedInService)
        } catch (e: Exception) {
          idView.text = "-"
        }
      }

      if (!jobAsset.warrantyExpiryDate.isNullOrBlank()) {
        try {
          statusView.text = DateUtils2.formatUtcAsLocalDate(jobAsset.warrantyExpiryDate)
        } catch (e: Exception) {
          statusView.text = "-"
        }
      }


      primaryButton.isGone = !showAddAssetButton
      secondaryButton.setOnClickListener {
        startActivity(
          navigator.createIntent(
            ViewIntent.AssetOpened(
              jobAsset.assetUid
            )
          )
        )
      }
      // The callback runs before dismiss, so it gets the uid while the sheet is still showing.
      primaryButton.setOnClickListener {
        onAddAssetClick.invoke(jobAsset.assetUid)
        dismiss()
      }
    }
  }


  override fun prepareDialog() {
    AndroidSupportInjection.inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.PROFILE, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing asset argument throws here, before any binding happens, while a missing flag falls
    // back to false.
    jobAsset = arguments?.getParcelable(ARG_JOB_ASSET)
      ?: throw IllegalArgumentException("Job Asset must not be null")
    showAddAssetButton = arguments?.getBoolean(
      ARGS_SHOW_ADD_ASSET_BUTTON,
      false
    ) ?: false
    bindJobAsset()
  }

  companion object {

    private const val ARG_JOB_ASSET = "ASSET"
    private const val ARGS_SHOW_ADD_ASSET_BUTTON = "ARGS_SHOW_ADD_ASSET_BUTTON"

    fun newInstance(
      jobAsset: JobAsset,
      onAddAssetClick: (String) -> Unit,
      showAddAssetButton: Boolean = false
    ): JobAssetFragment {
      return JobAssetFragment(onAddAssetClick).apply {
        arguments = Bundle().apply {
          putBoolean(ARGS_SHOW_ADD_ASSET_BUTTON, showAddAssetButton)
          putParcelable(ARG_JOB_ASSET, jobAsset)
        }
      }
    }
  }
}
