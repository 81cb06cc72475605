/*
 * Wraps a TaggedDetailsBinding so the adapter can fill each row's views.
 */
package app.filter2

import app.paging.ItemViewHolder
import app.ui.binding.TaggedDetailsBinding

class EstimateViewHolder(val binding: TaggedDetailsBinding):ItemViewHolder(
    binding.root
)
