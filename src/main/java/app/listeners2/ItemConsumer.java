/*
 * Callback base that receives a paged adapter and an item index.
 */
package app.listeners2;

import app.paging.PagedRecyclerAdapter;

public abstract class ItemConsumer {

  public abstract void consume(PagedRecyclerAdapter adapter, int index);
}
