/*
 * Wraps an inflated ContactTagsBinding as a paging item holder, keeping the binding for later
 * binds.
 */
package app.injection4

import app.binding5.ContactTagsBinding
import app.paging.ItemViewHolder

class InvoiceItemViewHolder(val binding: ContactTagsBinding) : ItemViewHolder(binding.root)
