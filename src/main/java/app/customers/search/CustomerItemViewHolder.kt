/*
 * Holds the CustomerItemBinding for one list row so the adapter can bind it.
 */
package app.customers.search

import app.databinding3.CustomerItemBinding
import app.paging.ItemViewHolder

class CustomerItemViewHolder(val binding: CustomerItemBinding) : ItemViewHolder(binding.root)
