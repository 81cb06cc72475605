/*
 * Holds an AvatarTextBinding and passes its root view to ItemViewHolder.
 */
package estimates

import app.paging.ItemViewHolder
import app.ui.binding.AvatarTextBinding

class CustomerViewHolder(val binding: AvatarTextBinding) : ItemViewHolder(binding.root)
