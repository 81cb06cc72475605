/*
 * Spinner adapter that shows one row per location name. Each position inflates its own item
 * binding and puts the name at that index into the row's text.
 */
package binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding3.LocationSpinnerItemBinding

class LocationSpinnerAdapter(private val context: Context, private val locationNames: List<String>) : BaseAdapter() {

    private var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getCount(): Int = locationNames.size

    /**
     * Items carry no object or id, so callers read the choice by position, as ProductGroupAdapter
     * does with its location list.
     */
    override fun getItem(i: Int): Any? = null

    override fun getItemId(i: Int): Long = 0

    override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
        val locationName: String = locationNames[i]
        // convertView is ignored, so every call inflates a new row.
        val itemBinding: LocationSpinnerItemBinding = LocationSpinnerItemBinding.inflate(layoutInflater!!, parent, false)
        itemBinding.locationName.setText(locationName)
        return itemBinding.root
    }
}
