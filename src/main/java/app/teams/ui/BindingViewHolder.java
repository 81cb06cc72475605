/*
 * View holder keeping the row's data binding; the binding's root view becomes the holder's item
 * view.
 */
package app.teams.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

  public final T binding;

  BindingViewHolder(T binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
