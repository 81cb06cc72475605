/*
 * Turns custom field data into screens: read-only rows inflated straight into a ViewGroup, Groupie
 * groups for list adapters, and editable FormItem lists built from master fields or job
 * checklists. Each builder walks its input in order and picks a row or item kind from the field
 * type, module name and value, so output order follows input order. The two form builders share
 * one placeholder rule: a field's own placeholder is kept unless it is null, blank or the word
 * placeholder, when a type-specific string resource is used instead. Date, time and date-time
 * values pass through DateUtils2 before display.
 */
package app.customfield

import app.form.adapter.FormAdapter
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.TitleItem
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.common.DateUtils2
import customerfield.CustomerFormItem
import customer.CustomerFormViewHolderFactory
import customer.DateSelectionListener
import app.forms.TextFormItem as EstimateFormItem
import app.forms.FormItemClickListener
import app.forms.FormItemViewHolderFactory
import app.address.CustomField
import app.form.CheckboxField
import app.form.CounterField
import app.form.DateField
import app.form.DateTimeField
import app.form.FormItem
import app.form.MultiSelectField
import app.form.NoteField
import app.form.NumberField
import app.form.PhotoField
import app.form.RatingField
import app.form.SectionField
import app.form.SingleSelectField
import app.form.TextField
import app.form.TimeField
import app.form.ValidationType
import forms.R
import app.helpers.AppUtils
import app.helpers.JsonUtils
import form.FormTextUtils
import app.form2.TextFormItem as InvoiceFormItem
import app.form2.FormViewHolderFactory as InvoiceFormViewHolderFactory
import app.form2.FormItemClickListener as InvoiceItemClickListener
import form.view.FormCallback
import form.view.FormViewHolderFactory
import form.view.TextFormItem as JobFormItem
import jobproduct.JobProductCallback
import jobproduct.JobProductFormItem
import jobproduct.JobProductViewHolder
import app.jobs2.CheckList
import jobupdate.JobCheckListPersistData
import com.xwray.groupie.Group
import app.master.MasterCustomField
import app.products.form.FormProductsViewHolderFactory
import app.products.form.ProductSelectionListener
import app.products.form.ProductsFormItem
import form.FormItemValidator
import java.util.Locale

object CustomFieldUtils {
    /**
     * Every entry is lower case, so a case-sensitive lookup of an upper-case extension such as JPG
     * would not find a match here.
     */
    private val IMAGE_EXTENSIONS = arrayOf("gif", "jpg", "jpeg", "png", "tiff", "tif")

    /**
     * Returns the private array itself, not a copy, so a caller that writes into the result
     * changes what every later caller of this function sees.
     */
    fun getImageExtensions(): Array<String> {
        return IMAGE_EXTENSIONS
    }

    /**
     * Appends one row per field to parentView in list order and never removes existing children,
     * so a second call for the same list shows every field twice. Branch order decides the row: a
     * LOOKUP with a module, then DATE, TIME, DATETIME, a non-blank SIGNATURE, then any non-blank
     * value that is a valid URL or belongs to a FILE field, and everything else as a plain label
     * and value row. isNewLayout only swaps each layout for its _new variant; the wiring of each
     * row is identical.
     */
    @JvmStatic
    fun addCustomFieldViews(
        context: Context,
        customFields: List<CustomField>,
        parentView: ViewGroup,
        callback: CustomFieldListener,
        isNewLayout: Boolean = false
    ) {
        // One inflater serves the whole loop; each row is inflated without a parent and is
        // attached only by the addView call at the end of its branch.
        val inflater = LayoutInflater.from(context)
        for (i in customFields.indices) {
            // A null readOnly counts as editable. In every branch a read-only field shows the
            // imageDrag icon and an editable one hides it, provided the inflated layout contains
            // that view.
            val isReadonly = customFields[i].readOnly ?: false
            // Both moduleName and type must be non-empty here; a LOOKUP field with an empty
            // moduleName skips this branch and is then judged by its value, so it can end up as a
            // link, image or plain text row.
            if (!TextUtils.isEmpty(customFields[i].moduleName) &&
                !TextUtils.isEmpty(customFields[i].type) &&
                customFields[i].type == "LOOKUP"
            ) {
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_link_field_item_vertical, null)
                    else inflater.inflate(
                        R.layout.layout_link_field_item_vertical_new,
                        null
                    )
                // The label is shown as stored; a null label leaves the TextView empty.
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                // Nullable lookup: when the inflated layout has no imageDrag view, the visibility
                // step is skipped instead of throwing.
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                labelView.text = customFields[i].label
                // For lookups the value text is the stored value, shown unchanged; the reference
                // uid is not displayed, only used for the tap handler below.
                val linkNameView = itemView.findViewById<TextView>(R.id.textValue)
                linkNameView.text = customFields[i].value
                // Only the last field in the whole list hides its divider: with three fields, rows
                // 0 and 1 keep theirs and row 2 loses it. Since i counts every field, not only
                // LOOKUP rows, the rule holds across mixed row kinds, and the nullable lookup
                // skips layouts without itemDivider1.
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                // Rows without a refUid stay non-clickable and get no listener. The listener reads
                // customFields[i] again when tapped, so it sees the list element as it is at that
                // moment; the elvis to an empty string only satisfies the non-null parameter.
                if (!TextUtils.isEmpty(customFields[i].refUid)) {
                    itemView.isClickable = true
                    // The module picks the opener: INVOICE, ESTIMATE, JOB and CUSTOMER each call
                    // their own callback method, JOB_PRODUCT returns from the listener without
                    // acting, and any other module name matches no case, so the tap does nothing.
                    itemView.setOnClickListener(View.OnClickListener { view ->
                        when (customFields[i].moduleName) {
                            "INVOICE" -> callback.openInvoice(customFields[i].refUid ?: "")
                            "ESTIMATE" -> callback.openEstimate(customFields[i].refUid ?: "")
                            "JOB" -> callback.openJob(customFields[i].refUid ?: "")
                            "JOB_PRODUCT" -> return@OnClickListener
                            "CUSTOMER" -> callback.openCustomer(customFields[i].refUid ?: "")
                        }
                    })
                }
                parentView.addView(itemView)
            } else if (!TextUtils.isEmpty(customFields[i].type) && customFields[i].type == "DATE") {
                // DATE, TIME and DATETIME share the plain form row layout and differ only in how
                // the stored value is turned into display text.
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_form_item_view_vertical, null)
                    else inflater.inflate(R.layout.layout_form_item_view_vertical_new, null)
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                labelView.text = customFields[i].label
                val valueView = itemView.findViewById<TextView>(R.id.textValue)
                // A null or blank value is shown exactly as stored, so nothing is parsed.
                // Otherwise the value is parsed with the ISO date format and re-printed with the
                // local date format; any parse or format exception falls back to showing the raw
                // string.
                if (customFields[i].value == null || customFields[i].value!!.isBlank()) valueView.text =
                    customFields[i].value
                else {
                    try {
                        valueView.text = DateUtils2.localDateFormat
                            .format(DateUtils2.isoDateFormat.parse(customFields[i].value))
                    } catch (e: Exception) {
                        valueView.text = customFields[i].value
                    }
                }
                // Same last-row divider rule as the lookup branch, repeated in every branch so
                // each row kind honours it.
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                parentView.addView(itemView)
            } else if (!TextUtils.isEmpty(customFields[i].type) && customFields[i].type == "TIME") {
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_form_item_view_vertical, null)
                    else inflater.inflate(R.layout.layout_form_item_view_vertical_new, null)
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                labelView.text = customFields[i].label
                val valueView = itemView.findViewById<TextView>(R.id.textValue)
                // Times are expected in the 24-hour format read by time24hFormat and are shown
                // through formatDisplayTime; a value that does not parse, such as free text, is
                // shown unchanged by the catch.
                if (customFields[i].value == null || customFields[i].value!!.isBlank()) valueView.text =
                    customFields[i].value
                else {
                    try {
                        valueView.text =
                            DateUtils2.formatDisplayTime(DateUtils2.time24hFormat.parse(customFields[i].value))
                    } catch (e: Exception) {
                        valueView.text = customFields[i].value
                    }
                }
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                parentView.addView(itemView)
            } else if (!TextUtils.isEmpty(customFields[i].type) && customFields[i].type == "DATETIME") {
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_form_item_view_vertical, null)
                    else inflater.inflate(R.layout.layout_form_item_view_vertical_new, null)
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                labelView.text = customFields[i].label
                val valueView = itemView.findViewById<TextView>(R.id.textValue)
                // Blank or null values skip conversion entirely, as for DATE and TIME.
                if (customFields[i].value == null || customFields[i].value!!.isBlank()) valueView.text =
                    customFields[i].value
                else {
                    try {
                        // toDisplayDateTime returns null when neither conversion changes the
                        // value, and the elvis then shows the raw string; an exception escaping
                        // its fallback path is caught here and also shows the raw string.
                        val displayDateTime = toDisplayDateTime(customFields[i].value ?: "")
                        valueView.text = displayDateTime ?: customFields[i].value
                    } catch (e: Exception) {
                        valueView.text = customFields[i].value
                    }
                }
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                parentView.addView(itemView)
            } else if (!TextUtils.isEmpty(customFields[i].type) && customFields[i].type == "SIGNATURE" && !customFields[i].value.isNullOrBlank()) {
                // Only reached for a SIGNATURE whose value is non-blank; a blank signature fails
                // this test and the URL or FILE test as well, so it ends as a plain text row with
                // an empty value.
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_signature_item_view_vertical, null)
                    else inflater.inflate(R.layout.layout_signature_item_view_vertical_new, null)
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                labelView.text = customFields[i].label
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                // The text from getSignatureName goes under signatureLabel when the layout has
                // one; a null result shows an empty string rather than the word null.
                val value = customFields[i].getSignatureName()
                val signatureLabel = itemView.findViewById<TextView?>(R.id.signatureLabel)
                if (signatureLabel != null) {
                    signatureLabel.text = if (value != null) value else ""
                }
                // The value serves as the image source: Glide loads it into imageView
                // asynchronously, and the same string is captured for openFile when the image is
                // tapped.
                val url: String? = customFields[i].value
                Glide.with(context).load(customFields[i].value).into(imageView)
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                // Only the image is tappable in signature rows; the row itself gets no listener,
                // and a null value reaches openFile as an empty string.
                imageView.setOnClickListener(View.OnClickListener { v -> callback.openFile(url ?: "") })
                parentView.addView(itemView)
            } else if (!customFields[i].value.isNullOrBlank() &&
                (FormTextUtils.isValidUrl(customFields[i].value!!)
                        || customFields[i].type == "FILE")
            ) {
                // Reached for any non-blank value that FormTextUtils.isValidUrl accepts, whatever
                // the declared type, and for a FILE field with any non-blank value. The MIME type
                // derived from the value gives the file type code that picks the image or link
                // layout.
                val mimeType = AppUtils.getMimeType(context, customFields[i].value)
                val fileType = AppUtils.getFileType(mimeType)
                // 2 marks an image file
                if (fileType == 2) {
                    val itemView =
                        if (!isNewLayout) inflater.inflate(
                            R.layout.layout_image_layout_item_vertical,
                            null
                        )
                        else inflater.inflate(R.layout.layout_image_layout_item_vertical_new, null)
                    // Image rows show the label but no value text; the picture itself stands for
                    // the value.
                    val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                    labelView.text = customFields[i].label
                    val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                    val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                    if (imageDrag != null) {
                        imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                    }
                    val item: String? = customFields[i].value
                    // Glide fetches the stored value as an image asynchronously, so the row is
                    // added before the picture appears.
                    Glide.with(context).load(customFields[i].value).into(imageView)
                    if (i == customFields.size - 1) {
                        val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                        if (itemDivider != null) {
                            itemDivider.visibility = View.GONE
                        }
                    }
                    // As with signatures, only the image is tappable here and the captured value
                    // goes to openFile.
                    imageView.setOnClickListener(View.OnClickListener { v -> callback.openFile(item ?: "") })
                    parentView.addView(itemView)
                } else {
                    // Every non-image code, known or unknown, takes the link layout; only the row
                    // text and the callback differ between the two cases below.
                    val itemView =
                        if (!isNewLayout) inflater.inflate(R.layout.layout_link_item_vertical, null)
                        else inflater.inflate(R.layout.layout_link_item_vertical_new, null)
                    val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                    labelView.text = customFields[i].label
                    val linkNameView = itemView.findViewById<TextView?>(R.id.textValue)
                    val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                    if (imageDrag != null) {
                        imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                    }
                    // The whole row is the tap target, and its text is a fixed string resource
                    // rather than the value, so the stored URL itself is never shown.
                    itemView.isClickable = true
                    val title: String
                    // -1 marks an unknown file type, which is opened as a link
                    if (fileType == -1) {
                        title = context.getString(R.string.broadcast_open_link)
                        itemView.setOnClickListener(View.OnClickListener { view ->
                            callback.openLink(
                                customFields[i].value ?: ""
                            )
                        })
                    } else {
                        // Any known non-image file type lands here and opens through
                        // openAttachment with the raw value.
                        title = context.getString(R.string.view_attachment)
                        itemView.setOnClickListener(View.OnClickListener { view ->
                            callback.openAttachment(
                                customFields[i].value ?: ""
                            )
                        })
                    }
                    // The value view is optional in the link layouts; without it the row still
                    // works as a tap target with only a label.
                    if (linkNameView != null) {
                        linkNameView.text = title
                    }
                    if (i == customFields.size - 1) {
                        val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                        if (itemDivider != null) {
                            itemDivider.visibility = View.GONE
                        }
                    }
                    parentView.addView(itemView)
                }
            } else {
                // Fallback for every other field, including types not named above and empty FILE
                // values; the value is set directly, so a null value leaves the text empty.
                val itemView =
                    if (!isNewLayout) inflater.inflate(R.layout.layout_form_item_view_vertical, null)
                    else inflater.inflate(R.layout.layout_form_item_view_vertical_new, null)
                val labelView = itemView.findViewById<TextView>(R.id.textLabel)
                labelView.text = customFields[i].label
                val imageDrag = itemView.findViewById<ImageView?>(R.id.imageDrag)
                if (imageDrag != null) {
                    imageDrag.visibility = if (isReadonly) View.VISIBLE else View.GONE
                }
                val valueView = itemView.findViewById<TextView>(R.id.textValue)
                valueView.text = customFields[i].value
                if (i == customFields.size - 1) {
                    val itemDivider = itemView.findViewById<View?>(R.id.itemDivider1)
                    if (itemDivider != null) {
                        itemDivider.visibility = View.GONE
                    }
                }
                parentView.addView(itemView)
            }
        }
    }

    /**
     * Classifies fields like addCustomFieldViews but returns Groupie groups for an adapter, one
     * group per field in input order, each given its index and the list size. There are no DATE,
     * TIME or DATETIME branches, so those fields become plain CustomFieldItem rows unless their
     * value passes the URL or FILE test, and the read-only flag is not read in this function.
     */
    @JvmStatic
    fun buildFieldItems(
        context: Context,
        customFields: List<CustomField>,
        callback: CustomFieldListener
    ): MutableList<Group> {
        // The list is freshly created on each call, so callers may add to or reorder it freely.
        val items: MutableList<Group> = ArrayList<Group>()
        for (i in customFields.indices) {
            if (!TextUtils.isEmpty(customFields[i].moduleName) &&
                !TextUtils.isEmpty(customFields[i].type) &&
                customFields[i].type == "LOOKUP"
            ) {
                items.add(LinkFieldItem(customFields[i], callback, i, customFields.size))
            } else if (!TextUtils.isEmpty(customFields[i].type) && customFields[i].type == "SIGNATURE" && !customFields[i].value.isNullOrBlank()) {
                items.add(ImageFieldItem(customFields[i], callback, i, customFields.size))
            } else if (!TextUtils.isEmpty(customFields[i].value) &&
                (FormTextUtils.isValidUrl(customFields[i].value!!)
                        || customFields[i].type == "FILE")
            ) {
                // getMimeType and getFileType are called once per matching field, which for remote
                // values is the only place the file kind is decided.
                val mimeType = AppUtils.getMimeType(context, customFields[i].value)
                val fileType = AppUtils.getFileType(mimeType)
                if (fileType == 2) {
                    // Everything that is not code 2 becomes an attachment item, and the code is
                    // passed on unchanged, including -1 for an unknown type.
                    items.add(ImageCustomFieldItem(customFields[i], callback, i, customFields.size))
                } else {
                    items.add(
                        AttachmentCustomFieldItem(
                            customFields[i],
                            callback,
                            i,
                            customFields.size,
                            fileType
                        )
                    )
                }
            } else {
                // Every remaining field, including DATE and TIME types, becomes a CustomFieldItem
                // carrying its position and the list size but no callback.
                items.add(CustomFieldItem(customFields[i], i, customFields.size))
            }
        }
        return items
    }

    /**
     * Same classification as buildFieldItems with a TitleFieldItem in front. Indices and size
     * count the title row: for two fields the title gets index 0 and size 3, and the fields get
     * indices 1 and 2 with size 3, so no field item ever sits at index 0.
     */
    @JvmStatic
    fun buildItemsWithTitle(
        context: Context,
        title: String,
        fields: List<CustomField>,
        callback: CustomFieldListener
    ): MutableList<Group> {
        // The first slot is a placeholder for the title row
        val customFieldList: MutableList<CustomField> = ArrayList<CustomField>()
        // The blank CustomField only pads the index; its content is never read because index 0
        // always takes the title branch.
        customFieldList.add(CustomField())
        customFieldList.addAll(fields)
        val items = ArrayList<Group>()
        for (i in customFieldList.indices) {
            // The title check must stay first; otherwise the padding entry would be classified
            // like a real field.
            if (i == 0) {
                items.add(TitleFieldItem(title, 0, customFieldList.size))
            } else if (!TextUtils.isEmpty(customFieldList[i].moduleName) &&
                !TextUtils.isEmpty(customFieldList[i].type) &&
                customFieldList[i].type == "LOOKUP"
            ) {
                // The padded list is used in every branch, so each item's index matches its
                // position in the returned list.
                items.add(LinkFieldItem(customFieldList[i], callback, i, customFieldList.size))
            } else if (!TextUtils.isEmpty(customFieldList[i].type) && customFieldList[i].type == "SIGNATURE" && !customFieldList[i].value.isNullOrBlank()) {
                items.add(ImageFieldItem(customFieldList[i], callback, i, customFieldList.size))
            } else if (!TextUtils.isEmpty(customFieldList[i].value) &&
                (FormTextUtils.isValidUrl(customFieldList[i].value!!)
                        || customFieldList[i].type == "FILE")
            ) {
                val mimeType = AppUtils.getMimeType(context, customFieldList[i].value)
                val fileType = AppUtils.getFileType(mimeType)
                if (fileType == 2) {
                    items.add(
                        ImageCustomFieldItem(
                            customFieldList[i],
                            callback,
                            i,
                            customFieldList.size
                        )
                    )
                } else {
                    items.add(
                        AttachmentCustomFieldItem(
                            customFieldList[i],
                            callback,
                            i,
                            customFieldList.size,
                            fileType
                        )
                    )
                }
            } else {
                items.add(CustomFieldItem(customFieldList[i], i, customFieldList.size))
            }
        }
        // An empty fields list still returns one element, the title row with size 1.
        return items
    }

    /**
     * Builds grouped field items: fields without a group come first under a default title,
     * then a title and the fields for each non-empty group.
     */
    @JvmStatic
    fun buildGroupedItems(
        context: Context,
        groups: Map<String, List<CustomField>>,
        callback: CustomFieldListener
    ): MutableList<Group> {
        val result = ArrayList<Group>()
        // toMutableMap copies into a LinkedHashMap, so the caller's map is left untouched and its
        // iteration order carries over to the named groups below.
        val groupsCopy = groups.toMutableMap()
        // The empty key is where groupByCategory stores fields without a group; a missing or empty
        // list adds no default title at all.
        val ungrouped = groupsCopy[""]
        if (ungrouped != null && ungrouped.isNotEmpty()) {
            val defaultTitle = context.resources.getString(R.string.other_details)
            result.add(TitleItem(defaultTitle))
            // Ungrouped rows are numbered from 0 within their own block, since buildFieldItems
            // sees only that list.
            result.addAll(buildFieldItems(context, ungrouped, callback))
        }

        // Rebuilds the map without the empty key so the loop below emits only named groups, still
        // in input order. Example: with Billing first and Shipping second, the output is the
        // default block, then Billing's title and rows, then Shipping's.
        val groupsMap: MutableMap<String, List<CustomField>> = LinkedHashMap<String, List<CustomField>>()
        for (entry in groupsCopy.entries) {
            if (entry.key != "") {
                groupsMap[entry.key] = entry.value
            }
        }
        for (entry in groupsMap.entries) {
            // A named group with an empty list adds no title, so no header ever appears without
            // rows beneath it; indices restart at 0 for each group.
            if (entry.value.isNotEmpty()) {
                val title = entry.key
                result.add(TitleItem(title))
                result.addAll(buildFieldItems(context, entry.value, callback))
            }
        }
        return result
    }

    /**
     * Groups the displayable custom fields by their group name, keeping the order of first appearance.
     * Fields without a group are stored under an empty key.
     */
    @JvmStatic
    fun groupByCategory(customFields: List<CustomField>): Map<String, List<CustomField>> {
        // Fields failing isDisplayable are dropped before grouping. groupBy keeps key order of
        // first appearance and input order within each list: fields A in Billing, B with no group
        // and C in Billing give Billing to A and C and the empty key to B. A null groupName shares
        // the empty key, and no list in the result is empty.
        return customFields.filter { it.isDisplayable() }.groupBy { it.groupName ?: "" }
    }

    /** The key that matches a saved field to its master field: the label and the group uid. */
    @JvmStatic
    fun fieldKey(label: String?, groupUid: String?): String = "${label.orEmpty()}|${groupUid.orEmpty()}"

    /** A field belongs to the category its group names; a field whose group has no category, to every category. */
    @JvmStatic
    fun belongsToCategory(field: MasterCustomField, categoryId: String): Boolean {
        // The elvis return covers both a null group and a null category before any uid is
        // compared.
        val category = field.group?.category ?: return true
        // Otherwise categoryUid must equal categoryId exactly; the comparison is case-sensitive.
        return category.categoryUid == categoryId
    }

    /** Whether a saved field answers the master field: the same label and the same type. */
    @JvmStatic
    fun isSameField(existing: CustomField, field: MasterCustomField): Boolean =
        existing.label == field.fieldName && existing.type == field.fieldType

    /**
     * Converts a stored date-time in two steps: formatUtcNoZoneAsLocal first and, only if that
     * throws, normalizeDateValue. It returns null when the fallback leaves the string unchanged
     * and lets any exception from the fallback reach the caller; every caller here wraps the call
     * in try and falls back to the raw value on null.
     */
    fun toDisplayDateTime(dateTime: String): String? {
        try {
            return DateUtils2.formatUtcNoZoneAsLocal(dateTime)
        } catch (e: Exception) {
            // Only reached after the first parser threw, so the fallback sees the untouched input
            // string.
            return normalizeDateValue(dateTime)
        }
    }

    /**
     * Null signals that formatUtcStringAsLocalDateTime could not change the value, so callers can
     * tell a converted string from one passed through; any other result is the converted text.
     */
    private fun normalizeDateValue(value: String): String? {
        val formatted = DateUtils2.formatUtcStringAsLocalDateTime(value)
        if (formatted == value) {
            return null
        }
        return formatted
    }

    /**
     * Binds each lookup view type to a view holder factory on the adapter: 2000 with jobCallback,
     * 2001 with customerCallback, 2002 with estimateCallback, 2003 with invoiceCallback, 2004 with
     * jobProductCallback and 2005 with masterProductCallback. Only the last two factories receive
     * isNewLayout.
     */
    fun registerCallbacks(
        adapter: FormAdapter,
        jobCallback: FormCallback,
        customerCallback: DateSelectionListener,
        estimateCallback: FormItemClickListener,
        invoiceCallback: InvoiceItemClickListener,
        jobProductCallback: JobProductCallback,
        masterProductCallback: ProductSelectionListener,
        isNewLayout: Boolean = false
    ) {
        // View types of the lookup form items
        adapter.registerProvider(2000, FormViewHolderFactory(jobCallback))
        adapter.registerProvider(2001, CustomerFormViewHolderFactory(customerCallback))
        adapter.registerProvider(2002, FormItemViewHolderFactory(estimateCallback))
        adapter.registerProvider(
            2003,
            InvoiceFormViewHolderFactory(invoiceCallback)
        )
        adapter.registerProvider(
            2004,
            JobProductViewHolder(jobProductCallback, isNewLayout)
        )
        adapter.registerProvider(
            2005,
            FormProductsViewHolderFactory(
                masterProductCallback, isNewLayout
            )
        )
    }

    /**
     * Builds one editable FormItem per master field of a known type, in input order. For each
     * field it settles the placeholder, creates the item class chosen by type (and for LOOKUP by
     * module), lets applyMasterField copy the shared settings, then applies type-specific limits,
     * validation and the stored answer. Fields of an unknown type add nothing, so the result can
     * be shorter than the input and positions need not line up.
     */
    fun createFormFields(
        context: Context,
        masterCustomFields: List<MasterCustomField>,
        discountCallback: FormItemValidator? = null,
        taxCallback: FormItemValidator? = null,
        isNewLayout: Boolean = true
    ): MutableList<FormItem<*>> {
        val formItems = ArrayList<FormItem<*>>()
        // Declared outside the loop, yet every branch that builds an item derives it from the
        // current field only: the field's own text from the step below, replaced by a resource
        // string when that text is null, blank or placeholder in any letter case.
        var placeHolder = "placeholder"
        for (i in masterCustomFields.indices) {
            // Example: Placeholder becomes the branch's resource string because lowercasing gives
            // placeholder, while a placeholder with surrounding spaces is kept exactly as typed,
            // since the comparison does not trim.
            if (masterCustomFields[i].fieldPlaceholder != null) {
                placeHolder = masterCustomFields[i].fieldPlaceholder!!
            }
            when (masterCustomFields[i].fieldType) {
                "LOOKUP" -> {
                    when (masterCustomFields[i].moduleName) {
                        "INVOICE" -> {
                            if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                                // Locale.ROOT keeps the lowercasing independent of the device
                                // language, so the comparison gives the same answer in every
                                // locale.
                                if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_invoice)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_invoice)
                            }
                            // Invoice lookups use the form2 TextFormItem. The answer is applied
                            // before refUid, so a non-null refUid is the last thing written to the
                            // item's value.
                            val invoiceItem = InvoiceFormItem.create()
                            invoiceItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                            val answer = masterCustomFields[i].answer
                            if (answer != null) {
                                invoiceItem.setAnswer(answer)
                            }
                            val refUid = masterCustomFields[i].refUid
                            if (refUid != null) {
                                invoiceItem.value = refUid
                            }
                            formItems.add(invoiceItem)
                        }

                        "ESTIMATE" -> {
                            // Estimate, job and customer lookups repeat the invoice sequence with
                            // their own item classes and placeholder strings: applyMasterField,
                            // then the answer, then refUid into value.
                            if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                                if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_estimate)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_estimate)
                            }
                            val estimateItem = EstimateFormItem.create()
                            estimateItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                            val answer = masterCustomFields[i].answer
                            if (answer != null) {
                                estimateItem.setAnswer(answer)
                            }
                            val refUid = masterCustomFields[i].refUid
                            if (refUid != null) {
                                estimateItem.value = refUid
                            }
                            formItems.add(estimateItem)
                        }

                        "JOB" -> {
                            if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                                if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_job)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_job)
                            }
                            val jobItem = JobFormItem.create()
                            jobItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                            val answer = masterCustomFields[i].answer
                            if (answer != null) {
                                jobItem.setAnswer(answer)
                            }
                            val refUid = masterCustomFields[i].refUid
                            if (refUid != null) {
                                jobItem.value = refUid
                            }
                            formItems.add(jobItem)
                        }

                        "CUSTOMER" -> {
                            if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                                if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_customer)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_customer)
                            }
                            // Customer items come from newInstance rather than create, but receive
                            // the same three steps in the same order.
                            val customerItem = CustomerFormItem.newInstance()
                            customerItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                            val answer = masterCustomFields[i].answer
                            if (answer != null) {
                                customerItem.setAnswer(answer)
                            }
                            val refUid = masterCustomFields[i].refUid
                            if (refUid != null) {
                                customerItem.value = refUid
                            }
                            formItems.add(customerItem)
                        }

                        else -> {
                            // A LOOKUP with a module not named above becomes a plain TextField
                            // with the same validation and bounds handling as SINGLE_LINE, not a
                            // lookup item.
                            if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                                if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_placeholder)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_placeholder)
                            }
                            val textField = TextField.newInstance()
                            textField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                            // Only the exact strings [number], [url] and [email] set a validation
                            // type; any other validation text leaves the field as applyMasterField
                            // configured it.
                            if (masterCustomFields[i].originalTemplate != null) {
                                if (!masterCustomFields[i].originalTemplate!!.validation.isNullOrBlank()) {
                                    when (masterCustomFields[i].originalTemplate!!.validation) {
                                        "[number]" -> textField.setValidationType(ValidationType.NUMBER)
                                        "[url]" -> textField.setValidationType(ValidationType.URL)
                                        "[email]" -> textField.setValidationType(ValidationType.EMAIl)
                                    }
                                }
                            }
                            // The Double bounds are set as they are. A null bound leaves
                            // that side unset.
                            val maxValue = masterCustomFields[i].maxValue
                            if (maxValue != null) {
                                textField.setMax(maxValue)
                            }
                            val minValue = masterCustomFields[i].minValue
                            if (minValue != null) {
                                textField.setMin(minValue)
                            }
                            val answer = masterCustomFields[i].answer
                            if (answer != null) {
                                // The answer is applied last, after validation type and bounds are
                                // already set on the field.
                                textField.withAnswer(answer)
                            }
                            formItems.add(textField)
                        }
                    }
                }

                "NUMBER" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // NUMBER fields are built from CheckboxField and carry min and max from the
                    // master field; a null bound leaves that side unset.
                    val numberItem = CheckboxField.newInstance()
                    numberItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val maxValue = masterCustomFields[i].maxValue
                    if (maxValue != null) {
                        numberItem.setMax(maxValue)
                    }
                    val minValue = masterCustomFields[i].minValue
                    if (minValue != null) {
                        numberItem.setMin(minValue)
                    }
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        numberItem.withAnswer(answer)
                    }
                    formItems.add(numberItem)
                }

                "DATETIME" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_date_time)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_date_time)
                    }
                    // Date-time items take their date order, time pattern and combined pattern
                    // from DateUtils2, plus the fixed day count and week days values, all before
                    // applyMasterField runs.
                    val dateTimeField = DateTimeField.newInstance().setDayCount(7).setWeekDays(13)
                        .setDateFormat(DateUtils2.getDateOrderPattern())
                        .setTimeFormat(DateUtils2.getTimeStyle().pattern)
                        .setDateTimeFormat(DateUtils2.getDateTimePattern())
                    dateTimeField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    // The answer is shown converted when toDisplayDateTime succeeds and raw when
                    // it returns null; if the conversion throws, the empty catch leaves the item
                    // with no answer at all.
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        try {
                            val displayDateTime = toDisplayDateTime(answer)
                            dateTimeField.withAnswer(displayDateTime ?: answer)
                        } catch (e: Exception) {
                        }
                    }
                    formItems.add(dateTimeField)
                }

                "DATE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_date)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_date)
                    }
                    // Date items take the date order pattern and a fixed day count before the
                    // master field settings are applied.
                    val dateField = DateField.newInstance().setDayCount(7)
                        .setDateFormat(DateUtils2.getDateOrderPattern())
                    dateField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        try {
                            // DATE answers must parse through parseIsoDate and are re-printed with
                            // localDateFormat; an unparseable answer leaves the item empty,
                            // whereas the read-only rows show such raw text.
                            val dateString = DateUtils2.localDateFormat.format(DateUtils2.parseIsoDate(answer))
                            dateField.withAnswer(dateString)
                        } catch (e: Exception) {
                        }
                    }
                    formItems.add(dateField)
                }

                "FILE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_file)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_file)
                    }
                    // FILE answers are handed to the PhotoField as stored, with no conversion.
                    val photoField = PhotoField.newInstance()
                    photoField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        photoField.withAnswer(answer)
                    }
                    formItems.add(photoField)
                }

                "TIME" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_time)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_time)
                    }
                    // Time items take the time style pattern and a fixed day count before
                    // applyMasterField.
                    val timeField = TimeField.newInstance().setTimeFormat(DateUtils2.getTimeStyle().pattern)
                        .setDayCount(13)
                    timeField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        try {
                            // TIME answers are read with time24hFormat and re-printed through
                            // formatDisplayTime, so a stored value such as 14:30 is parsed as
                            // 24-hour time; one that fails to parse leaves the item without an
                            // answer.
                            val timeString = DateUtils2.formatDisplayTime(DateUtils2.time24hFormat.parse(answer))
                            timeField.withAnswer(timeString)
                        } catch (e: Exception) {
                        }
                    }
                    formItems.add(timeField)
                }

                "IMAGE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_select_image)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_select_image)
                    }
                    // IMAGE fields are built from NumberField, with the raw answer applied
                    // unchanged.
                    val imageField = NumberField.newInstance()
                    imageField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        imageField.withAnswer(answer)
                    }
                    formItems.add(imageField)
                }

                "BARCODE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_barcode)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_barcode)
                    }
                    // BARCODE fields are built from RatingField, with the raw answer applied
                    // unchanged.
                    val barcodeField = RatingField.newInstance()
                    barcodeField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        barcodeField.withAnswer(answer)
                    }
                    formItems.add(barcodeField)
                }

                "SINGLE_LINE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // SINGLE_LINE uses the same TextField setup as the unknown-module LOOKUP
                    // branch: validation from originalTemplate, then max, min and the answer, in
                    // that order.
                    val sectionItem = TextField.newInstance()
                    sectionItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    if (masterCustomFields[i].originalTemplate != null) {
                        if (!masterCustomFields[i].originalTemplate!!.validation.isNullOrBlank()) {
                            when (masterCustomFields[i].originalTemplate!!.validation) {
                                "[number]" -> sectionItem.setValidationType(ValidationType.NUMBER)
                                "[url]" -> sectionItem.setValidationType(ValidationType.URL)
                                "[email]" -> sectionItem.setValidationType(ValidationType.EMAIl)
                            }
                        }
                    }
                    val maxValue = masterCustomFields[i].maxValue
                    if (maxValue != null) {
                        sectionItem.setMax(maxValue)
                    }
                    val minValue = masterCustomFields[i].minValue
                    if (minValue != null) {
                        sectionItem.setMin(minValue)
                    }
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        sectionItem.withAnswer(answer)
                    }
                    formItems.add(sectionItem)
                }

                "MULTI_ITEM" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // Options are a precondition: the !! throws a NullPointerException for a
                    // MULTI_ITEM master field with null options, and the exception leaves this
                    // function so no list is returned. The checklist builder falls back to an
                    // empty list instead.
                    val multiSelectField = MultiSelectField.newInstance()
                        .setOptions(masterCustomFields[i].fieldOptions!!)
                    multiSelectField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        multiSelectField.withAnswer(answer)
                    }
                    formItems.add(multiSelectField)
                }

                "MULTI_LINE" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // MULTI_LINE fields are built from SectionField, with the answer applied as
                    // stored.
                    val noteItem = SectionField.newInstance()
                    noteItem.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        noteItem.withAnswer(answer)
                    }
                    formItems.add(noteItem)
                }

                "SINGLE_ITEM", "RADIO" -> {
                    if (!masterCustomFields[i].fieldPlaceholder.isNullOrBlank()) {
                        if (masterCustomFields[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // SINGLE_ITEM and RADIO share this branch and the same options precondition:
                    // null fieldOptions throws at the !!.
                    val singleSelectField = SingleSelectField.newInstance()
                        .setOptions(masterCustomFields[i].fieldOptions!!)
                    singleSelectField.applyMasterField(masterCustomFields[i], placeHolder, context, isNewLayout)
                    val answer = masterCustomFields[i].answer
                    if (answer != null) {
                        singleSelectField.withAnswer(answer)
                    }
                    formItems.add(singleSelectField)
                }

                else -> {
                }
            }
        }
        return formItems
    }

    /**
     * Builds FormItems for a checklist in list order with the same placeholder rule as
     * createFormFields, setting id, question, description, hint, required flag and position on
     * each non-lookup item directly. Saved state comes from checkListPersistedItems keyed by
     * fieldName, so entries sharing a name read the same saved entry. A dependent entry starts
     * hidden and records what it depends on; an unlisted type falls to a TextField, while a LOOKUP
     * with an unlisted module adds nothing.
     */
    fun createChecklistFields(
        context: Context,
        checkList: List<CheckList>,
        checkListPersistedItems: HashMap<String, JobCheckListPersistData>,
        gson: Gson,
        jobItemValidation: FormItemValidator?,
        checklistValidation: FormItemValidator?
    ): MutableList<FormItem<*>> {
        val formItems = ArrayList<FormItem<*>>()
        var placeHolder = "placeholder"
        // Each iteration uses only checkList[i]; no state besides the placeholder string passes
        // between entries.
        for (i in checkList.indices) {
            if (checkList[i].fieldPlaceholder != null) {
                placeHolder = checkList[i].fieldPlaceholder!!
            }
            when (checkList[i].fieldType) {
                "LOOKUP" -> {
                    when (checkList[i].moduleName) {
                        "INVOICE" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_invoice)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_invoice)
                            }
                            val invoiceItem = InvoiceFormItem.create()
                            // A dependent entry must carry dependentOn, as the !! throws when it
                            // is null; dependentOptions is set only when it has at least one
                            // element, so a null or empty list is not passed on.
                            if (checkList[i].isDependent) {
                                invoiceItem.setHidden(true)
                                invoiceItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    invoiceItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            // For lookup items applyItemToField runs after the dependency
                            // settings; invoice, estimate, job and customer entries read no saved
                            // answer in this builder.
                            invoiceItem.applyItemToField(checkList[i], placeHolder, context)
                            formItems.add(invoiceItem)
                        }

                        "ESTIMATE" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_estimate)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_estimate)
                            }
                            val estimateItem = EstimateFormItem.create()
                            if (checkList[i].isDependent) {
                                estimateItem.setHidden(true)
                                estimateItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    estimateItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            estimateItem.applyItemToField(checkList[i], placeHolder, context)
                            formItems.add(estimateItem)
                        }

                        "JOB" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_job)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_job)
                            }
                            val jobItem = JobFormItem.create()
                            if (checkList[i].isDependent) {
                                jobItem.setHidden(true)
                                jobItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    jobItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            jobItem.applyItemToField(checkList[i], placeHolder, context)
                            formItems.add(jobItem)
                        }

                        "PRODUCT" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_products)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_products)
                            }
                            val productsFormItem = ProductsFormItem.newInstance()
                            if (checkList[i].isDependent) {
                                productsFormItem.setHidden(true)
                                productsFormItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    productsFormItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            productsFormItem.applyItemToField(checkList[i], placeHolder, context)
                            // Product lists are restored from the saved metaData JSON through
                            // JsonUtils.parseProducts, and the raw metaData is kept on the item
                            // too; with no saved entry or null metaData neither is set.
                            val item = checkListPersistedItems[checkList[i].fieldName]
                            if (item != null) {
                                val metaData = item.metaData
                                if (metaData != null) {
                                    productsFormItem.products = JsonUtils.parseProducts(gson, metaData)
                                    productsFormItem.metaData = metaData
                                }
                            }
                            // PRODUCT items take checklistValidation, JOB_PRODUCT items below take
                            // jobItemValidation; a null validator leaves the callback unset.
                            if (checklistValidation != null) {
                                productsFormItem.setValidationCallback(checklistValidation)
                            }
                            formItems.add(productsFormItem)
                        }

                        "JOB_PRODUCT" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_job_products)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_job_products)
                            }
                            // JOB_PRODUCT mirrors PRODUCT with JobProductFormItem and the job
                            // products placeholder: dependency setup, applyItemToField, products
                            // restored from saved metaData, then the validator.
                            val jobProductFormItem = JobProductFormItem.newInstance()
                            if (checkList[i].isDependent) {
                                jobProductFormItem.setHidden(true)
                                jobProductFormItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    jobProductFormItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            jobProductFormItem.applyItemToField(checkList[i], placeHolder, context)
                            val item = checkListPersistedItems[checkList[i].fieldName]
                            if (item != null) {
                                val metaData = item.metaData
                                if (metaData != null) {
                                    jobProductFormItem.products = JsonUtils.parseProducts(gson, metaData)
                                    jobProductFormItem.metaData = metaData
                                }
                            }
                            if (jobItemValidation != null) {
                                jobProductFormItem.setValidationCallback(jobItemValidation)
                            }
                            formItems.add(jobProductFormItem)
                        }

                        "CUSTOMER" -> {
                            if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                                if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                                    placeHolder = context.resources.getString(R.string.form_customer)
                                }
                            } else {
                                placeHolder = context.resources.getString(R.string.form_customer)
                            }
                            // Customer is the last lookup case; a LOOKUP whose module is none of
                            // the six names handled here matches nothing and adds no item.
                            val customerItem = CustomerFormItem.newInstance()
                            if (checkList[i].isDependent) {
                                customerItem.setHidden(true)
                                customerItem.setDependentOn(checkList[i].dependentOn!!)
                                if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                    customerItem.setDependentOptions(checkList[i].dependentOptions!!)
                                }
                            }
                            customerItem.applyItemToField(checkList[i], placeHolder, context)
                            formItems.add(customerItem)
                        }
                    }
                }

                "NUMBER" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // Non-lookup items are configured by chained setters; position comes from
                    // originalTemplate.index, so items keep the template's order value rather than
                    // their index in checkList.
                    val numberItem = CheckboxField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    val maxValue = checkList[i].maxValue
                    if (maxValue != null) {
                        numberItem.setMax(maxValue)
                    }
                    val minValue = checkList[i].minValue
                    if (minValue != null) {
                        numberItem.setMin(minValue)
                    }
                    // Dependency settings follow the bounds, and the saved answer comes last.
                    if (checkList[i].isDependent) {
                        numberItem.setHidden(true)
                        numberItem.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            numberItem.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    // Number entries read only persisted.answer; a saved metaData is ignored.
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            numberItem.withAnswer(answer)
                        }
                    }
                    formItems.add(numberItem)
                }

                "DATETIME" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_date_time)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_date_time)
                    }
                    // Date-time entries get the same format setup as in createFormFields plus the
                    // checklist's id, question, description, hint, required flag and position.
                    val dateTimeField = DateTimeField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setDayCount(7).setWeekDays(13)
                        .setDateFormat(DateUtils2.getDateOrderPattern())
                        .setTimeFormat(DateUtils2.getTimeStyle().pattern)
                        .setDateTimeFormat(DateUtils2.getDateTimePattern()).setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        dateTimeField.setHidden(true)
                        dateTimeField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            dateTimeField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            try {
                                // Same conversion as the master-field builder: converted text when
                                // possible, raw text on null, and no answer when the conversion
                                // throws.
                                val displayDateTime = toDisplayDateTime(answer)
                                dateTimeField.withAnswer(displayDateTime ?: answer)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    formItems.add(dateTimeField)
                }

                "MULTI_IMAGE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_select_image)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_select_image)
                    }
                    val counterItem = CounterField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    // MULTI_IMAGE entries use a CounterField whose value is set to 10 before the
                    // dependency settings and any saved answer are applied.
                    counterItem.value = 10
                    if (checkList[i].isDependent) {
                        counterItem.setHidden(true)
                        counterItem.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            counterItem.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            counterItem.withAnswer(answer)
                        }
                    }
                    formItems.add(counterItem)
                }

                "SIGNATURE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_signature)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_signature)
                    }
                    val signatureItem = NoteField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    // Unlike other types, a dependent signature also needs a non-empty
                    // dependentOn; when it is null or empty the item stays visible and no
                    // dependency is recorded.
                    if (checkList[i].isDependent) {
                        if (!checkList[i].dependentOn.isNullOrEmpty()) {
                            signatureItem.setHidden(true)
                            signatureItem.setDependentOn(checkList[i].dependentOn!!)
                            if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                                signatureItem.setDependentOptions(checkList[i].dependentOptions!!)
                            }
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        // Signatures restore from metaData, not answer: JsonUtils.parseSignature
                        // turns the saved JSON into the item's text and the raw metaData is kept
                        // alongside it.
                        val metaData = persisted.metaData
                        if (metaData != null) {
                            signatureItem.text = JsonUtils.parseSignature(metaData)
                            signatureItem.metaData = metaData
                        }
                    }
                    formItems.add(signatureItem)
                }

                "DATE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_date)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_date)
                    }
                    val dateField = DateField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setDayCount(7).setDateFormat(DateUtils2.getDateOrderPattern())
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        dateField.setHidden(true)
                        dateField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            dateField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            try {
                                // DATE answers must parse through parseIsoDate; a failure leaves
                                // the item empty instead of showing the raw string.
                                val dateString = DateUtils2.localDateFormat.format(DateUtils2.parseIsoDate(answer))
                                dateField.withAnswer(dateString)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    formItems.add(dateField)
                }

                "TIME" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_time)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_time)
                    }
                    val timeField = TimeField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "")
                        .setTimeFormat(DateUtils2.getTimeStyle().pattern).setDayCount(13)
                        .setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        timeField.setHidden(true)
                        timeField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            timeField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            try {
                                // TIME answers go through time24hFormat and formatDisplayTime; one
                                // that does not parse leaves the item without an answer.
                                val timeString = DateUtils2.formatDisplayTime(DateUtils2.time24hFormat.parse(answer))
                                timeField.withAnswer(timeString)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    formItems.add(timeField)
                }

                "IMAGE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_select_image)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_select_image)
                    }
                    // IMAGE entries are built from NumberField and take the saved answer
                    // unchanged.
                    val imageItem = NumberField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        imageItem.setHidden(true)
                        imageItem.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            imageItem.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            imageItem.withAnswer(answer)
                        }
                    }
                    formItems.add(imageItem)
                }

                "BARCODE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_barcode)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_barcode)
                    }
                    // BARCODE entries are built from RatingField and take the saved answer
                    // unchanged.
                    val ratingItem = RatingField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        ratingItem.setHidden(true)
                        ratingItem.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            ratingItem.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            ratingItem.withAnswer(answer)
                        }
                    }
                    formItems.add(ratingItem)
                }

                "MULTI_ITEM" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_multiple_items)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_multiple_items)
                    }
                    // A null fieldOptions becomes an empty list here, so the item is built with no
                    // choices instead of throwing, and the multiple items placeholder string is
                    // used.
                    val multiSelectField = MultiSelectField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setOptions(checkList[i].fieldOptions ?: emptyList())
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        multiSelectField.setHidden(true)
                        multiSelectField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            multiSelectField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            multiSelectField.withAnswer(answer)
                        }
                    }
                    formItems.add(multiSelectField)
                }

                "MULTI_LINE" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    // MULTI_LINE entries are built from SectionField and take the saved answer
                    // unchanged.
                    val noteItem = SectionField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        noteItem.setHidden(true)
                        noteItem.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            noteItem.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            noteItem.withAnswer(answer)
                        }
                    }
                    formItems.add(noteItem)
                }

                "SINGLE_ITEM", "RADIO" -> {
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_multiple_items)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_multiple_items)
                    }
                    // SINGLE_ITEM and RADIO also tolerate null options and use the multiple items
                    // placeholder, as MULTI_ITEM does in this builder.
                    val singleSelectField = SingleSelectField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setOptions(checkList[i].fieldOptions ?: emptyList())
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    if (checkList[i].isDependent) {
                        singleSelectField.setHidden(true)
                        singleSelectField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            singleSelectField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            singleSelectField.withAnswer(answer)
                        }
                    }
                    formItems.add(singleSelectField)
                }

                else -> {
                    // Unknown or missing field types are shown as a single line text field
                    if (!checkList[i].fieldPlaceholder.isNullOrBlank()) {
                        if (checkList[i].fieldPlaceholder?.lowercase(Locale.ROOT) == "placeholder") {
                            placeHolder = context.resources.getString(R.string.form_placeholder)
                        }
                    } else {
                        placeHolder = context.resources.getString(R.string.form_placeholder)
                    }
                    val textField = TextField.newInstance().setItemId(checkList[i].id)
                        .setQuestion(checkList[i].fieldName)
                        .setDescription(checkList[i].fieldDescription ?: "").setHint(placeHolder)
                        .setRequired(checkList[i].isRequired).setPosition(checkList[i].originalTemplate.index)
                    // Validation, bounds, dependency and saved answer are applied in that order,
                    // mirroring the TextField branches of createFormFields but with the answer
                    // taken from the persisted entry.
                    if (checkList[i].originalTemplate != null) {
                        if (!checkList[i].originalTemplate?.validation.isNullOrBlank()) {
                            when (checkList[i].originalTemplate?.validation) {
                                "[number]" -> textField.setValidationType(ValidationType.NUMBER)
                                "[url]" -> textField.setValidationType(ValidationType.URL)
                                "[email]" -> textField.setValidationType(ValidationType.EMAIl)
                            }
                        }
                    }
                    val maxValue = checkList[i].maxValue
                    if (maxValue != null) {
                        textField.setMax(maxValue)
                    }
                    val minValue = checkList[i].minValue
                    if (minValue != null) {
                        textField.setMin(minValue)
                    }
                    if (checkList[i].isDependent) {
                        textField.setHidden(true)
                        textField.setDependentOn(checkList[i].dependentOn!!)
                        if (!checkList[i].dependentOptions.isNullOrEmpty()) {
                            textField.setDependentOptions(checkList[i].dependentOptions!!)
                        }
                    }
                    val persisted = checkListPersistedItems[checkList[i].fieldName]
                    if (persisted != null) {
                        val answer = persisted.answer
                        if (answer != null) {
                            textField.withAnswer(answer)
                        }
                    }
                    formItems.add(textField)
                }
            }
        }
        // One item per entry, except that LOOKUP entries with an unmatched module add none, so the
        // list can be shorter than checkList.
        return formItems
    }
}
