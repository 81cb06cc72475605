/*
 * Shows job products as cards with location, price, quantity and image, and reports image taps and
 * action-button taps to an ImageActionListener. Items are appended through addItems, which redraws
 * the whole list. Each bind passes the adapter's RequestManager and keyword down to the holder,
 * and hideActions toggles the action button on every row. The holder listens on the action button
 * from creation, and on the image only once a product with an image has been bound.
 */
package checklist.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.res.ResourceIdsC;
import app.res.JobDetailStringRes;
import app.res.LayoutIds;

import app.jobs2.JobProduct;

import app.binding9.ItemProductBinding;

import app.includes.CommonDrawables;
import app.includes.CommonStrings;

import formatting.DateFormats;
import formatting.LineItemText;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JobProduct> items;
    private RequestManager requestManager;
    private String keyword;
    private Boolean hideActions;
    private ImageActionListener listener;

    /**
     * hideActions is a boxed Boolean that is unboxed in onBindViewHolder, so it must not be null.
     */
    public SearchResultsAdapter(RequestManager requestManager, String keyword, Boolean hideActions, ImageActionListener listener) {
        this.requestManager = requestManager;
        this.keyword = keyword;
        this.hideActions = hideActions;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public void addItems(List<JobProduct> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder itemViewHolder = (SearchResultViewHolder) holder;
        itemViewHolder.bind(items.get(position), requestManager, keyword);

        // Visibility is set both ways on every bind, so a recycled view never keeps a stale state.
        if (hideActions)
            itemViewHolder.binding.actionButton.setVisibility(View.GONE);
        else
            itemViewHolder.binding.actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.itemProduct, parent, false), listener);
    }

    protected static class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemProductBinding binding;
        private JobProduct product;
        private ImageActionListener listener;

        SearchResultViewHolder(ItemProductBinding itemView, ImageActionListener listener) {
            super(itemView.getRoot());
            binding = itemView;
            this.listener = listener;
            binding.actionButton.setOnClickListener(this);
        }

        /**
         * product is saved for onClick, which needs it to know which image to report and whether a
         * row is bound.
         */
        public void bind(JobProduct item, RequestManager requestManager, String keyword) {
            this.product = item;
            binding.setItem(item);

            if (!TextUtils.isEmpty(item.getLocationName())) {
                binding.author.setVisibility(View.VISIBLE);
                binding.author.setText(item.getLocationName());
            } else {
                binding.author.setVisibility(View.GONE);
            }

            if (item.getPrice() != null) {
                String currency = item.getCurrency();
                // keyword is a local copy here, so replacing it with the currency when it is empty
                // affects only this row and leaves the adapter's keyword unchanged. A non-empty
                // keyword takes the place of the item's currency in the price text.
                if (TextUtils.isEmpty(keyword))
                    keyword = currency;

                binding.title.setText(binding.getRoot().getContext().getString(JobDetailStringRes.priceWithCurrency, keyword, DateFormats.decimalFormat.format(item.getPrice())));
            } else
                binding.title.setText(binding.getRoot().getResources().getString(CommonStrings.priceNotAvailable));

            if (item.getQuantity() != null) {
                binding.count.setText(binding.getRoot().getResources().getString(JobDetailStringRes.quantityLabel, LineItemText.format(item.getQuantity(), item.getUom())));
            } else {
                binding.count.setText(binding.getRoot().getResources().getString(JobDetailStringRes.quantityLabel, "-"));
            }

            // The image click is registered only when there is an image. The else branch does not
            // remove it, so a recycled holder may keep the listener, which is why onClick checks
            // the image again. The loaded image is center-cropped, and the placeholder drawable
            // shows until it arrives.
            if (!TextUtils.isEmpty(item.getProductImage())) {
                binding.image.setOnClickListener(this);
                // The transition name comes from the product id, or else the uid, or else the
                // name. For example, a product with no id but with uid U uses U.
                if (!TextUtils.isEmpty(item.getProductId()))
                    ViewCompat.setTransitionName(binding.image, item.getProductId());
                else if (!TextUtils.isEmpty(item.getProductUid()))
                    ViewCompat.setTransitionName(binding.image, item.getProductUid());
                else
                    ViewCompat.setTransitionName(binding.image, item.getProductName());

                ((RequestBuilder) requestManager.load(item.getProductImage()).apply(new RequestOptions()
                        .centerCrop())
                        .placeholder(CommonDrawables.placeholderImage))
                        .into(binding.image);
            } else {
                binding.image.setImageResource(CommonDrawables.placeholderImage);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so it reflects the row's current place, or
            // NO_POSITION while the row is being updated. Both branches need product to be set,
            // and bind sets it once the row has been shown.
            if (view.getId() == ResourceIdsC.image) {
                if (product != null && !TextUtils.isEmpty(product.getProductImage())) {
                    listener.onImageLoaded(this.getAdapterPosition(), product.getProductImage(), binding.image);
                }
            } else if (view.getId() == ResourceIdsC.actionButton) {
                if (product != null) {
                    listener.onItemRemoved(this.getAdapterPosition());
                }
            }
        }
    }
}
