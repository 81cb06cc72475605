package app.productlist2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Todo;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import binding.ProductItemLayout;
import app.todo.ui.TodoItemListener;
import app.todo.ui.TodoViewHolder;

import com.chauthai.swipereveallayout.ViewBinderHelper;

public class ProductListAdapter extends PagedRecyclerAdapter<Todo> {
    private String category;
    private com.bumptech.glide.RequestManager imageLoader;
    private TodoItemListener clickListener;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    public ProductListAdapter(String category, com.bumptech.glide.RequestManager imageLoader, TodoItemListener clickListener) {
        this.category = category;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        // Keeps at most one row's swipe layout open at a time.
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodoViewHolder todoViewHolder = (TodoViewHolder) holder;
        // Null entries are skipped, so such a holder keeps whatever it last showed; the swipe
        // state is keyed by item id, so it follows the item and not the recycled holder.
        if (getItems().get(position) != null) {
            viewBinderHelper.bind(todoViewHolder.binding.swipeLayout, getItems().get(position).getId());
            todoViewHolder.bind(getItems().get(position), imageLoader, category);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TodoViewHolder(ProductItemLayout.inflate(LayoutInflater.from(parent.getContext()), parent, false), clickListener);
    }
}
