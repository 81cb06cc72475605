/*
 * Builds the holder for each built-in form field type. Every class implements
 * FormViewHolderFactoryContract: create gets the context, the list parent and the FormAdapter,
 * inflates one row layout through row, and hands the view and the adapter to its holder. None of
 * the factories keep state, so one instance can build any number of rows, and changing one type's
 * layout or holder leaves the others alone.
 */
package lj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.form.R
import app.form.adapter.FormAdapter
import app.form.holder.BarcodeViewHolder
import app.form.holder.DateTimeViewHolder
import app.form.holder.DateTimeViewHolder2
import app.form.holder.DropdownViewHolder
import app.form.holder.FilePickerViewHolder
import app.form.holder.FormItemViewHolder
import app.form.holder.ImagePickerViewHolder
import app.form.holder.MultiImageViewHolder
import app.form.holder.MultiLineViewHolder
import app.form.holder.MultipleChoiceViewHolder
import app.form.holder.NumberInputViewHolder
import app.form.holder.SignableViewHolder
import app.form.holder.SingleLineViewHolder
import app.form.holder.TimeViewHolder
import formfactory.FormViewHolderFactoryContract

// The rows of FormAdapter's built-in field types (the type codes of app.form's fields): each
// factory inflates its row layout, not attached to the list, and wraps it in the matching holder.

private fun row(context: Context, parent: ViewGroup, layout: Int): View =
    LayoutInflater.from(context).inflate(layout, parent, false)

/**
 * Type 100 is multi-line text input.
 */
class ViewType100Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        MultiLineViewHolder(row(context, parent, R.layout.form_row_multi_line), adapter)
}

/**
 * Type 101 pairs the single-line row with SingleLineViewHolder, which is separate from the
 * multi-line type above.
 */
class ViewType101Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        SingleLineViewHolder(row(context, parent, R.layout.form_row_single_line), adapter)
}

/**
 * Type 200 uses the number row; input checks belong to NumberInputViewHolder, not to this factory.
 */
class ViewType200Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        NumberInputViewHolder(row(context, parent, R.layout.form_row_number), adapter)
}

/**
 * Type 300 builds the single-choice dropdown on the form_row_choice layout.
 */
class ViewType300Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        DropdownViewHolder(row(context, parent, R.layout.form_row_choice), adapter)
}

/**
 * Type 400 is the multiple-choice variant and has its own layout, form_row_multi_choice.
 */
class ViewType400Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        MultipleChoiceViewHolder(row(context, parent, R.layout.form_row_multi_choice), adapter)
}

/**
 * Types 501, 502 and 503 form a date/time family. Each has its own layout, and 501 uses
 * DateTimeViewHolder on the date row.
 */
class ViewType501Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        DateTimeViewHolder(row(context, parent, R.layout.form_row_date), adapter)
}

/**
 * Type 502 is time only, with TimeViewHolder on the time row.
 */
class ViewType502Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        TimeViewHolder(row(context, parent, R.layout.form_row_time), adapter)
}

/**
 * Type 503 combines date and time, using DateTimeViewHolder2 rather than DateTimeViewHolder.
 */
class ViewType503Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        DateTimeViewHolder2(row(context, parent, R.layout.form_row_date_time), adapter)
}

/**
 * Type 600 takes one image; type 601 below takes several, on the form_row_images layout.
 */
class ViewType600Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        ImagePickerViewHolder(row(context, parent, R.layout.form_row_image), adapter)
}

class ViewType601Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        MultiImageViewHolder(row(context, parent, R.layout.form_row_images), adapter)
}

/**
 * Type 700 is the signature row.
 */
class ViewType700Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        SignableViewHolder(row(context, parent, R.layout.form_row_signature), adapter)
}

/**
 * Type 701 pairs the barcode row with BarcodeViewHolder.
 */
class ViewType701Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        BarcodeViewHolder(row(context, parent, R.layout.form_row_barcode), adapter)
}

/**
 * Type 800 is the file picker row.
 */
class ViewType800Factory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder =
        FilePickerViewHolder(row(context, parent, R.layout.form_row_file), adapter)
}
