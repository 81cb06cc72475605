/*
 * View holder that keeps a card item binding with its root.
 */
package app.invoices.ui

import app.binding5.CardItemBinding
import app.paging.ItemViewHolder

class InvoiceViewHolder(val binding: CardItemBinding) : ItemViewHolder(binding.root)
