/*
 * Full-screen pager over a list of images passed in through intent extras, which createIntent
 * fills. setupPager reads the extras and installs the adapter. It binds the header and footer for
 * the tapped image and rebinds them on each page change, tracking the shown image in currentImage.
 * The save button downloads that image to a timestamped PNG and offers it through a share chooser.
 * Links in a description open as in-app deep links or in an external app, and the page callback is
 * unregistered in onDestroy.
 */
package zuper.features.shared.imageviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import download.FileDownloader
import formatting.noHTMLString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import links.DeepLinkParser
import links.createViewIntent
import media.CarouselImage
import navigation.NavigationDestination
import navigation.Navigator
import pager.ImagePagerAdapter
import resource.ResourceStatus
import ui.setHyperLinkUrl
import utils.FileLocator
import utils.Toasts
import viewbinding.ViewBindingDelegates
import zuper.features.shared.R
import java.io.File

class ImageCarouselActivity : BaseActivity(R.layout.activity_image_carousel) {

    private val binding by ViewBindingDelegates.viewBinding(this, ImageCarouselBinder)
    /**
     * This reference is kept only so onDestroy can unregister the same callback instance.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    /**
     * Holds the image on the visible page, which onSaveClick reads. It stays null until setupPager
     * runs.
     */
    private var currentImage: CarouselImage? = null

    /**
     * Must be assigned before the first save, or saveImage fails with an uninitialized-property
     * error.
     */
    lateinit var downloader: FileDownloader

    /**
     * Must be assigned before a deep link in a description is tapped.
     */
    lateinit var navigator: Navigator

    /**
     * Created lazily, so the dialog is built only on the first save.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this@ImageCarouselActivity)
            .setTitle(R.string.loading_title)
            .setMessage(R.string.loading_message)
            .build()
    }

    private fun openLink(url: String) {
        // A deep link is routed through navigator only when the extracted link is non-blank; a
        // blank extraction does nothing. Any other URL opens only if resolveActivity finds a
        // handler, which avoids an ActivityNotFoundException.
        val isDeepLinkUrl = createViewIntent(url)
        if (DeepLinkParser.isDeepLink(url)) {
            val modifiedUrl = DeepLinkParser.extractDeepLink(url)
            if (modifiedUrl.isNullOrBlank().not()) {
                val deepLinkDestination = NavigationDestination.DeepLink(modifiedUrl!!)
                startActivity(navigator.intentFor(deepLinkDestination))
            }
        } else if (isDeepLinkUrl.resolveActivity(packageManager) != null) {
            // otherwise only open the link if an app on the device can handle it
            startActivity(isDeepLinkUrl)
        }
    }

    private fun saveImage(url: String) {
        // The millisecond timestamp makes each save a new file rather than overwriting an earlier
        // one.
        val filename = System.currentTimeMillis().toString() + ".png"
        val desiredDir =
            FileLocator.getDirectory(this, "/Acme Field/Media/Acme Field Images")
        val finalPath = "${desiredDir.absolutePath}/$filename"
        // Runs in lifecycleScope, so an ongoing download is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            loadingDialog.showLoading()
            try {
                val path = downloader.downloadFile(url, finalPath)
                when (path.status) {
                    ResourceStatus.SUCCESS -> {
                        loadingDialog.hideLoading()
                        // path.data may be null, in which case shareImage does nothing.
                        shareImage(filePath = path.data)
                    }
                    else -> {
                        loadingDialog.hideLoading()
                        Toasts.show(
                            this@ImageCarouselActivity,
                            getString(R.string.image_save_error),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops cleanly, rather than showing the
                // save-error toast.
                if (e is CancellationException) throw e
                loadingDialog.hideLoading()
                Toasts.show(
                    this@ImageCarouselActivity,
                    getString(R.string.image_save_error),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    private fun shareImage(filePath: String?) {
        filePath?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // FileProvider turns the file path into a content URI. The authority string must match
            // a provider declared in the manifest, or getUriForFile throws.
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this, "com.selronia.android.manager.provider", File(it)
                )
            )
            shareIntent.type = "image/*"
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image_title)))
        }
    }

    override fun screenName() = "IMAGE_CAROUSEL"

    override fun isFullScreen() = true

    private fun bindClickListeners() {
        with(binding) {
            buttonSave.setOnClickListener(this@ImageCarouselActivity::onSaveClick)
            buttonBack.setOnClickListener(this@ImageCarouselActivity::onBackClick)
        }
    }

    private fun onSaveClick(view: View) {
        currentImage?.let {
            saveImage(it.url())
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        setupPager()
    }

    private fun setupPager() {
        // A missing extra gives an empty list.
        val imagesList = intent.getParcelableArrayListExtra<CarouselImage>("IMAGES")?.toList<CarouselImage>() ?: emptyList()
        val clickedPos = intent.getIntExtra("CLICKED_IMAGE_INDEX", 0)

        // tapping a page toggles the header and footer
        binding.viewPager.adapter = ImagePagerAdapter(imagesList) {
            binding.groupHeaderFooter.visibility =
                if (binding.groupHeaderFooter.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Keeps one page built on each side of the visible page.
        binding.viewPager.offscreenPageLimit = 1

        // clickedPos must be a valid index. An empty list or an out-of-range index throws here.
        currentImage = imagesList[clickedPos]
        currentImage?.let {
            bindPage(imagesList, it, clickedPos)
        }

        val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pos: Int) {
                super.onPageSelected(pos)

                // here we keep a reference to current image for simple methods access
                currentImage = imagesList[pos]
                currentImage?.let {
                    bindPage(imagesList, it, pos)
                }
            }
        }

        this.pageChangeListener = pageChangeListener
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // The jump is not animated. For a nonzero clickedPos this triggers onPageSelected, which
        // rebinds the same page.
        binding.viewPager.setCurrentItem(clickedPos, false)
    }

    private fun bindPage(imagesList: List<CarouselImage>, image: CarouselImage, index: Int) {
        // setup bindings
        binding.textTitle.text = image.title() ?: ""
        // Positions are shown from 1. For example, index 2 in a list of 5 shows "3 / 5".
        binding.textPosition.text = "${index + 1} / ${imagesList.size}"
        binding.textOwnerName.text = image.owner()?.displayName() ?: ""
        binding.textSubtitle.text =
            image.subtitle()?.noHTMLString()
                .orEmpty()
        // The owner photo loads asynchronously, and image_placeholder is passed to both chained
        // options.
        Glide.with(binding.root.context)
            .load(image.owner()?.photoUrl())
            .e0(R.drawable.image_placeholder)
            .m(R.drawable.image_placeholder)
            .into(binding.imageOwnerPhoto)

        // setting up the description of the image with clickable url's
        binding.textNoteDescription.isExpanded = false
        val descriptionStr = image.getDescription()
        // Newlines become <br /> before HTML parsing, because parsed HTML collapses raw line
        // breaks. Each tapped link is sent to openLink.
        if (descriptionStr.isNullOrBlank().not()) {
            binding.textNoteDescription.setHyperLinkUrl(
                HtmlCompat.fromHtml(
                    descriptionStr!!.replace(oldValue = "\n", newValue = "<br />"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            ) { url ->
                openLink(url = url)
            }
        } else {
            // Clearing the text stops the previous page's description from staying visible.
            binding.textNoteDescription.text = ""
        }
        // LinkMovementMethod is needed for link spans in the text to respond to taps.
        binding.textNoteDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is null only if setupPager never ran.
        pageChangeListener?.let {
            binding.viewPager.unregisterOnPageChangeCallback(it)
        }
    }

    companion object FACTORY {

        fun createIntent(context: Context, imagesList: List<CarouselImage>, index: Int): Intent {
            val intent = Intent(context, ImageCarouselActivity::class.java)
            // The list is copied into an ArrayList, which putParcelableArrayListExtra requires.
            // The index must fall within the list, as setupPager reads it directly.
            intent.putParcelableArrayListExtra(
                "IMAGES",
                ArrayList(imagesList)
            )
            intent.putExtra("CLICKED_IMAGE_INDEX", index)
            return intent
        }
    }
}
