/*
 * Renders a paged list of checklist answers in a RecyclerView and picks one of five row layouts
 * for each item from its type, module name and answer text. getItemViewType classifies a row.
 * createItemViewHolder inflates the matching data-binding layout, and bindItemViewHolder casts the
 * holder back to its class and fills it, so all three methods must agree on the same view-type
 * constants. Every holder shows a one-based row number taken from adapterPosition. Product rows
 * decode their products with the shared Gson instance and hand the full list to the
 * onViewMoreProductClick callback.
 */
package checklist.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ButtonSummaryBinding
import app.ui.binding2.CheckListTextItemBinding
import app.ui.binding2.ImageItemBinding
import app.ui.binding2.ItemDetailBinding
import bindings.ScrollSummaryBinding
import app.ui.binding2.SummaryBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.common.DateUtils2
import app.customfield.CustomFieldUtils
import formatting.LineItemText
import app.helpers.AppUtils
import app.inventory.LookupProduct
import app.binding9.ImageTextBinding
import app.jobs2.JobCheckList as ChecklistItem
import media.openImageViewer
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.res.AssetImageResources
import app.res.JobDetailStringRes
import app.res.LayoutIds

/**
 * The gson instance is passed to every ProductListHolder, and the callback receives all of a row's
 * products along with the question text as its title.
 */
class CheckListAdapter(
    private val gson: Gson,
    private val onViewMoreProductClick: (products: ArrayList<LookupProduct>, title: String) -> Unit
) :
    PagedRecyclerAdapter<ChecklistItem>() {

    companion object {
        /**
         * Only the values returned by getItemViewType reach the other two methods, so these values
         * just need to be distinct from one another.
         */
        const val CHECKLIST_ITEM_TEXT = 2
        const val CHECKLIST_ITEM_IMAGE = 3
        const val CHECKLIST_ITEM_LINK = 4
        const val CHECKLIST_ITEM_PRODUCT = 5
        const val CHECKLIST_ITEM_SIGNATURE = 6
    }

    /**
     * The rules are checked top to bottom and the first match wins. Type "LOOKUP" with module
     * "JOB_PRODUCT", or module "PRODUCT" with any type, gives a product row. "SIGNATURE" gives a
     * signature row even when the answer is blank. A blank answer gives a text row, and an answer
     * starting with "http" becomes an image or a link row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            !items[position].type.isNullOrBlank() && items[position].type == "LOOKUP"
                    && !items[position].moduleNameForView.isNullOrBlank()
                    && items[position].moduleNameForView == "JOB_PRODUCT" ->
                CHECKLIST_ITEM_PRODUCT
            items[position].moduleNameForView == "PRODUCT" -> CHECKLIST_ITEM_PRODUCT
            !items[position].type.isNullOrBlank() && items[position].type == "SIGNATURE" ->
                CHECKLIST_ITEM_SIGNATURE
            items[position].answer.isNullOrBlank() -> CHECKLIST_ITEM_TEXT
            items[position].answer?.startsWith("http") == true
                    || items[position].answer?.startsWith("https") == true -> {
                // A URL answer is shown as an image when its extension is a known image type
                val extension = items[position].answer?.split(".")?.last()
                if (!extension.isNullOrBlank() && CustomFieldUtils.getImageExtensions().contains(extension)) {
                    CHECKLIST_ITEM_IMAGE
                } else {
                    CHECKLIST_ITEM_LINK
                }
            }
            else -> CHECKLIST_ITEM_TEXT
        }
    }

    /**
     * Each cast relies on createItemViewHolder having built the matching holder class for the same
     * view type. A view type not listed here binds nothing.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CHECKLIST_ITEM_TEXT -> {
                (holder as CheckListTextHolder).bind(items[position])
            }
            CHECKLIST_ITEM_IMAGE -> {
                (holder as ImageListHolder).bind(items[position])
            }
            CHECKLIST_ITEM_LINK -> {
                (holder as LinkHolder).bind(items[position])
            }
            CHECKLIST_ITEM_PRODUCT -> {
                (holder as ProductListHolder).bind(items[position], onViewMoreProductClick)
            }
            CHECKLIST_ITEM_SIGNATURE -> {
                (holder as SignatureHolder).bind(items[position])
            }
        }
    }

    /**
     * Layouts are inflated with attachToRoot false because the RecyclerView attaches the row
     * itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            CHECKLIST_ITEM_IMAGE -> {
                ImageListHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        LayoutIds.scrollSummary, parent, false
                    )
                )
            }
            CHECKLIST_ITEM_LINK -> {
                LinkHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        LayoutIds.itemDetail, parent, false
                    )
                )
            }
            CHECKLIST_ITEM_PRODUCT -> {
                ProductListHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        LayoutIds.buttonSummary, parent, false
                    ), gson
                )
            }
            CHECKLIST_ITEM_SIGNATURE -> {
                SignatureHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        LayoutIds.summary, parent, false
                    )
                )
            }
            else -> {
                // The text layout is used both for CHECKLIST_ITEM_TEXT and for any other view
                // type.
                CheckListTextHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        LayoutIds.checkListTextItem, parent, false
                    )
                )
            }
        }
    }

    class CheckListTextHolder(private var binding: CheckListTextItemBinding) :
        ItemViewHolder(binding.root) {
        /**
         * Answers of type DATE are parsed as ISO dates and shown in the local date format. TIME
         * answers are parsed as 24-hour times and shown in display form, and DATETIME answers go
         * through toDisplayDateTime. A blank answer, any other type, or a parse exception shows
         * the raw answer unchanged.
         */
        fun bind(checkList: ChecklistItem) {
            binding.item = checkList
            binding.badge = adapterPosition + 1
            if (!checkList.type.isNullOrBlank() && checkList.type == "DATE") {
                if (!checkList.answer.isNullOrBlank()) {
                    try {
                        val date = DateUtils2.isoDateFormat.parse(checkList.answer)
                        val formattedDate = DateUtils2.localDateFormat.format(date)
                        binding.valueText.text = formattedDate
                    } catch (ex: Exception) {
                        // A date that fails to parse is shown exactly as stored rather than
                        // leaving the field empty.
                        binding.valueText.text = checkList.answer
                    }
                } else {
                    binding.valueText.text = checkList.answer
                }
            } else if (!checkList.type.isNullOrBlank() && checkList.type == "TIME") {
                if (!checkList.answer.isNullOrBlank()) {
                    try {
                        val date = DateUtils2.time24hFormat.parse(
                            checkList.answer
                        )
                        val formattedTime =
                            DateUtils2.formatDisplayTime(date)
                        binding.valueText.text = formattedTime
                    } catch (ex: Exception) {
                        binding.valueText.text = checkList.answer
                    }
                } else {
                    binding.valueText.text = checkList.answer
                }
            } else if (!checkList.type.isNullOrBlank() && checkList.type == "DATETIME") {
                if (!checkList.answer.isNullOrBlank()) {
                    try {
                        val formattedDateTime =
                            CustomFieldUtils.toDisplayDateTime(checkList.answer ?: "")
                        // When toDisplayDateTime returns null, the raw answer is shown instead.
                        binding.valueText.text = formattedDateTime ?: checkList.answer
                    } catch (ex: Exception) {
                        binding.valueText.text = checkList.answer
                    }
                } else {
                    binding.valueText.text = checkList.answer
                }
            } else {
                binding.valueText.text = checkList.answer
            }
        }
    }

    /**
     * Shows an answer holding comma-separated image URLs, with one inflated image view per URL
     * inside the container.
     */
    class ImageListHolder(var binding: ScrollSummaryBinding) :
        ItemViewHolder(binding.root) {
        fun bind(checkList: ChecklistItem) {
            binding.item = checkList
            binding.count = adapterPosition + 1
            // Holders are recycled, so without this reset the images from a previously bound item
            // would pile up below the new ones.
            binding.container.removeAllViews()
            // "a.jpg,b.jpg" produces two image views. split does not trim, so a space after a
            // comma stays at the front of the next URL.
            checkList.answer?.split(",")?.forEach { imageUrl ->
                val imageBinding: ImageItemBinding =
                    ImageItemBinding.inflate(binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                binding.container.addView(imageBinding.root)
                Glide.with(binding.root.context).load(imageUrl).into(imageBinding.imageView)
                // Tapping an image opens only that image's URL in the viewer.
                imageBinding.imageView.setOnClickListener {
                    imageBinding.imageView.openImageViewer(imageUrl)
                }
            }
        }
    }

    /**
     * Lists the products attached to a lookup or product answer and offers a view-more button when
     * there is more than one.
     */
    class ProductListHolder(var binding: ButtonSummaryBinding, private val gson: Gson) :
        ItemViewHolder(binding.root) {
        fun bind(
            checkList: ChecklistItem,
            onViewMoreProductClick: (products: ArrayList<LookupProduct>, title: String) -> Unit
        ) {
            binding.item = checkList
            binding.count = adapterPosition + 1
            // Clears the product views left over from the item this recycled holder showed before.
            binding.leftContainer.removeAllViews()
            val products = checkList.getProducts(gson)
            if (products != null && products.isNotEmpty()) {
                // With several products, only the first is drawn inline and the button counts the
                // rest. For 4 products, one row is shown and the formatter receives 3, while a tap
                // still passes all 4 plus the question, or "" when it is null.
                if (products.size > 1) {
                    binding.buttonViewMore.visibility = View.VISIBLE
                    binding.buttonViewMore.setOnClickListener {
                        onViewMoreProductClick(products, checkList.question ?: "")
                    }
                    products.take(1).forEach { product ->
                        binding.leftContainer.addView(createProductView(product, binding))
                    }
                    binding.buttonViewMore.text = binding.root.context.getString(
                        JobDetailStringRes.product_view_more_formatter,
                        products.size - 1
                    )
                } else {
                    // A single product is drawn inline and the view-more button stays hidden.
                    binding.buttonViewMore.visibility = View.GONE
                    products.forEach { product ->
                        binding.leftContainer.addView(createProductView(product, binding))
                    }
                }
            } else {
                // Null or empty products leave the container empty and hide the button.
                binding.buttonViewMore.visibility = View.GONE
            }
        }

        /**
         * Builds one product row showing the name, a quantity formatted with its unit, an optional
         * id, an optional location and an image. The id and location views collapse when their
         * values are blank.
         */
        private fun createProductView(
            product: LookupProduct,
            parentBinding: ButtonSummaryBinding
        ): View {
            val imageTextBinding =
                ImageTextBinding.inflate(LayoutInflater.from(parentBinding.root.context))
            imageTextBinding.textView1.text = product.name
            imageTextBinding.textView2.text = imageTextBinding.root.context.getString(
                JobDetailStringRes.product_quantity,
                LineItemText.formatQuantity(product.quantity, product.uom)
            )
            if (!product.id.isNullOrBlank()) {
                imageTextBinding.textView3.text = product.id
                imageTextBinding.textView3.visibility = View.VISIBLE
            } else {
                imageTextBinding.textView3.visibility = View.GONE
            }
            if (product.image.isNullOrBlank()) {
                // A blank image URL skips Glide and sets the placeholder directly. Otherwise the
                // same placeholder shows while the remote image loads.
                imageTextBinding.imageView.setImageResource(AssetImageResources.placeholder)
            } else {
                Glide.with(parentBinding.root.context)
                    .load(product.image)
                    .placeholder(AssetImageResources.placeholder)
                    .into(imageTextBinding.imageView)
            }
            if (!product.locationName.isNullOrBlank()) {
                imageTextBinding.textView4.text = product.locationName
                imageTextBinding.textView4.visibility = View.VISIBLE
            } else {
                imageTextBinding.textView4.visibility = View.GONE
            }
            return imageTextBinding.root
        }
    }

    /**
     * Shows an answer as a link whose container opens the URL when tapped.
     */
    class LinkHolder(var binding: ItemDetailBinding) : ItemViewHolder(binding.root) {
        fun bind(checkList: ChecklistItem) {
            binding.item = checkList
            binding.badge = adapterPosition + 1
            binding.container.setOnClickListener {
                val intent = AppUtils.openUrlIntent(checkList.answer)
                // The intent is started only when some activity can handle it, since startActivity
                // throws ActivityNotFoundException when none can.
                if (intent.resolveActivity(binding.root.context.packageManager) != null) {
                    binding.root.context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Shows the answer as a signature image URL, with the signer's name as a caption.
     */
    class SignatureHolder(var binding: SummaryBinding) : ItemViewHolder(binding.root) {
        fun bind(checkList: ChecklistItem) {
            binding.item = checkList
            binding.badge = adapterPosition + 1
            // This block runs for any non-null answer, including a blank one. The visibility line
            // below then hides the icon whenever the answer is blank.
            checkList.answer?.let { imageUrl ->
                Glide.with(binding.root.context)
                    .load(imageUrl)
                    .into(binding.icon)
                binding.icon.setOnClickListener {
                    binding.icon.openImageViewer(imageUrl)
                }
            }
            binding.icon.visibility =
                if (!checkList.answer.isNullOrBlank()) View.VISIBLE else View.GONE
            // The caption is hidden when getSignatureName returns null or blank text, and its text
            // falls back to "" for null.
            binding.caption.visibility =
                if (!checkList.getSignatureName().isNullOrBlank()) View.VISIBLE else View.GONE
            binding.caption.text = checkList.getSignatureName() ?: ""
        }
    }
}
