/*
 * Paged RecyclerView adapter that keeps a list of items plus an optional trailing footer row
 * showing loading or error state. As rows are bound, checkLoadMore asks the LoadMoreListener for
 * currentPage once a row sits exactly visibleThreshold from the end, then shows the loading
 * footer. The caller answers with nextPage() on success or onLoadFailed() on failure; both remove
 * the footer and then either advance the page or show an error footer. setPageInfo and
 * setLoadMoreListener must be called before load-more is enabled, because checkLoadMore
 * dereferences both.
 */
package app.paging;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.ItemConsumer;

import java.util.ArrayList;
import java.util.List;

import pagination.FooterViewHolder;
import pagination.LoadMoreListener;
import pagination.NextPageLoader;
import pagination.PageInfo;

public abstract class PagedRecyclerAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements NextPageLoader {
  // Footer states
  private static final int FOOTER_STATE_LOADING = 0;
  private static final int FOOTER_STATE_PAGE_START = 1;
  private static final int FOOTER_STATE_ERROR = 2;
  private static final int FOOTER_STATE_ERROR_CONNECTION = 3;
  // Error type passed to onLoadFailed when there is no connection
  private static final int NO_CONNECTIVITY = 3;
  // View types
  private static final int TYPE_FOOTER = 0;
  private static final int TYPE_ITEM = 1;

  private final String tag = getClass().getSimpleName();
  private int initialPage = 1;
  private int currentPage = 1;
  private boolean loadMoreEnabled = false;
  private boolean footerVisible = false;
  private boolean autoLoadMore = true;
  private boolean showErrorOnFailure = true;
  /**
   * PAGE_START is the only state in which checkLoadMore may request a page, and only nextPage()
   * sets it back.
   */
  private int footerState = FOOTER_STATE_PAGE_START;
  private int footerLayoutId = LayoutIds.footerLayoutId;
  private LoadMoreListener loadMoreListener;
  private ItemConsumer itemClickListener;
  private List<D> items = new ArrayList<>();
  private PageInfo pageInfo;
  /**
   * Handler() binds to the looper of the thread that constructs the adapter, so posted footer
   * changes run on that thread.
   */
  private Handler handler = new Handler();
  /**
   * Only NO_CONNECTIVITY (3) gives the connection-error footer; any other error type gives the
   * generic error footer. footerState changes at once, while the row insert is posted.
   */
  private void setFooterError(int errorType) {
    if (errorType == NO_CONNECTIVITY) {
      footerState = FOOTER_STATE_ERROR_CONNECTION;
    } else {
      footerState = FOOTER_STATE_ERROR;
    }
    addFooter();
  }

  private void showFooterLoading() {
    footerState = FOOTER_STATE_LOADING;
    addFooter();
  }

  private void addFooter() {
    // Posted so the insert notice runs after the current bind or layout pass, since checkLoadMore
    // can trigger this from onBindViewHolder; the footer is counted from its notice on, so a layout
    // before it sees the count the list was last told.
    handler.post(new Runnable() {
      @Override public void run() {
        footerVisible = true;
        // items.size() is read when the runnable runs, so the footer lands after whatever items
        // exist at that moment.
        notifyItemInserted(items.size());
      }
    });
  }

  private void addAllItems(List<D> itemList) {
    items.addAll(itemList);
    notifyDataSetChanged();
  }

  private boolean isFooterVisible() {
    return footerVisible;
  }

  /**
   * Worked example with 20 items, no footer and a visibleThreshold of 5: binding position 15 gives
   * 20 - 15 == 5, so currentPage is requested. showFooterLoading then sets footerState to LOADING
   * immediately, so later binds return early until nextPage(). The count includes the footer row
   * once it is visible.
   */
  private void checkLoadMore(int position) {
    if (getItemCount() == 0) return;
    if (footerState != FOOTER_STATE_PAGE_START) return;
    // currentPage is the page about to be requested, so with 3 total pages requests stop once
    // nextPage() has moved it to 4.
    if (currentPage > pageInfo.getTotalPages()) return;
    if (pageInfo.getVisibleThreshold() > getItemCount()) return;
    if (getItemCount() - position == pageInfo.getVisibleThreshold()) {
      loadMoreListener.onLoadMore(currentPage);
      if (autoLoadMore) {
        showFooterLoading();
      }
    }
  }

  /**
   * indexOf matches by equals, so only the first equal element is removed. A value that is not in
   * the list is ignored.
   */
  private void removeItem(D data) {
    int position = items.indexOf(data);
    if (position > -1) {
      items.remove(position);
      notifyItemRemoved(position);
    }
  }

  public abstract ItemViewHolder createItemViewHolder(ViewGroup view, int viewType);

  public abstract void bindItemViewHolder(RecyclerView.ViewHolder vh, int position);

  /**
   * The footerVisible check runs inside the runnable, so two queued removals notify only once.
   */
  private void notifyFooterRemoved() {

    handler.post(new Runnable() {
      @Override public void run() {
        if (footerVisible) {
          footerVisible = false;
          notifyItemRemoved(items.size());
        }
      }
    });
  }

  private void removeFooter() {
    notifyFooterRemoved();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Public APIs
  ///////////////////////////////////////////////////////////////////////////
  public void setPageInfo(PageInfo pageInfo) {
    this.pageInfo = pageInfo;
  }

  public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setItem(int position, D data) {
    items.set(position, data);
    notifyItemChanged(position);
  }

  /**
   * Requests currentPage again without changing the page number or the footer state.
   */
  @Override public void loadNextPage() {
    loadMoreListener.onLoadMore(currentPage);
  }

  /**
   * Later pages notify only the appended range, starting at the old size. The first page also
   * appends rather than replacing, but refreshes the whole list; call reset() first to start over.
   */
  public void addItems(List<D> items, boolean isFirstPage) {
    if (!isFirstPage) {
      int start = this.items.size();
      for (D d : items) {
        this.items.add(d);
      }
      notifyItemRangeInserted(start, items.size());
    } else {
      addAllItems(items);
    }
  }

  public D getItem(int position) {
    return items.get(position);
  }

  @Override public int getItemCount() {
    // The footer counts as one extra trailing row only after its posted insert has run.
    return isFooterVisible() ? items.size() + 1 : items.size();
  }

  @Override public int getItemViewType(int position) {
    return (position == getItemCount() - 1 && footerVisible) ? TYPE_FOOTER : TYPE_ITEM;
  }
  /**
   * Removes from the front one item at a time, sending a removal notice for each, until the item
   * list is empty.
   */
  public void clearItems() {
    while (getItemCount() > 0 && items.size() > 0) {
      removeItem(getItem(0));
    }
  }
  public List<D> getItems() {
    return items;
  }

  public boolean isEmpty2() {
    return getItemCount() == 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder is cast to ItemViewHolder, footer included, so createItemViewHolder results and
    // FooterViewHolder must both be ItemViewHolder subtypes.
    ItemViewHolder popularPlaceViewHolder = (ItemViewHolder) holder;
    popularPlaceViewHolder.setAdapter(this);
    if (getItemViewType(position) != TYPE_FOOTER) {
      if (itemClickListener != null) {
        popularPlaceViewHolder.setClickListener(itemClickListener);
      }
      bindItemViewHolder(holder, position);
      if (loadMoreEnabled) {
        checkLoadMore(position);
      }
    } else {
      FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
      switch (footerState) {
        case FOOTER_STATE_ERROR_CONNECTION:
          footerViewHolder.showError(FOOTER_STATE_ERROR_CONNECTION);
          break;
        case FOOTER_STATE_LOADING:
          footerViewHolder.showLoading();
          break;
        case FOOTER_STATE_ERROR:
          footerViewHolder.showError(FOOTER_STATE_ERROR);
          break;
        // PAGE_START leaves the footer view as it was last bound.
        default:
          break;
      }
    }
  }

  @Override public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    if (type != TYPE_FOOTER) {
      return createItemViewHolder(viewGroup, type);
    } else {
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(footerLayoutId, viewGroup, false);
      return new FooterViewHolder(view, this);
    }
  }

  /**
   * Call once a requested page has loaded. It moves to the next page, reopens automatic loading
   * and queues removal of the loading footer.
   */
  public void nextPage() {
    currentPage++;
    footerState = FOOTER_STATE_PAGE_START;
    removeFooter();
  }

  /**
   * The removal and the error insert are posted in that order, so the old footer leaves before the
   * error footer appears. footerState becomes an error state at once, which blocks automatic loads
   * until nextPage().
   */
  public void onLoadFailed(int errorType) {
    removeFooter();
    if (showErrorOnFailure) {
      setFooterError(errorType);
    }
  }

  public void removeItemAt(int index) {
    if (index < items.size()) {
      items.remove(index);
      notifyItemRemoved(index);
    }
  }

  /**
   * Rewinds currentPage to initialPage (1) but leaves footerState and any visible footer
   * untouched.
   */
  public void reset() {
    if (!isEmpty2()) clearItems();
    currentPage = initialPage;
  }

  public void setItemClickListener(ItemConsumer itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setLoadMoreEnabled(boolean loadMoreEnabled) {
    this.loadMoreEnabled = loadMoreEnabled;
  }

}
