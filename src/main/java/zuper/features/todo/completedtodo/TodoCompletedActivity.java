/*
 * Shows a paged list of completed to-dos and applies update and delete actions to its rows.
 * onCreate inflates the layout and fetches ProductListViewModel. It then sets up the toolbar, the
 * retry buttons, three observers and the RecyclerView before it requests page 1. Page results go
 * to handleTodoListState, update results to handleUpdateState and delete results to
 * handleDeleteState. Each row callback stores its row's position in adapterPosition before calling
 * the view model. After a successful update or delete the activity sets RESULT_OK with an
 * IS_TODO_UPDATED extra on its own intent.
 */
package zuper.features.todo.completedtodo;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.snackbar.Snackbar;

import ui.base.BaseActivity;

import app.chat.ViewUtilsKt;
import app.chat.SnackbarUtils;

import java.util.List;

import javax.inject.Inject;

import todoresources.BindingIds;
import todoresources.DrawableIds;
import todoresources.StringIds;

import app.productlist2.ProductListAdapter;
import app.productlist2.ProductListViewModel;

import todobindings.TodoCompletedBinding;

import app.todo.ui.TodoDetailFragment;
import app.todo.ui.TodoItemListener;

import model.Todo;

import resource.Resource;

import app.prefs.PreferencesHelper;

import pagination.PageInfo;

public class TodoCompletedActivity extends BaseActivity implements
    TodoItemListener, View.OnClickListener, SwipeRevealLayout.SwipeListener,
    TodoDetailFragment.TodoDetailListener {

    @Inject ViewModelProvider.Factory viewModelFactory;
    @Inject PreferencesHelper userSession;

    private ProductListAdapter adapter;

    TodoCompletedBinding binding;
    private ProductListViewModel viewModel;

    /**
     * Set by each item callback and read when an update result arrives. A later callback replaces
     * it before an earlier result is handled.
     */
    private int adapterPosition;
    /**
     * Once set to true it stays true for the life of the activity, so every later result carries
     * true.
     */
    private boolean isTodoUpdated = false;

    private void handleTodoListState(Resource todoListState) {
        // The resource is bound to the layout for every status before the switch, so the layout
        // reflects each status even when the adapter is left unchanged.
        if (todoListState != null) {
            binding.setResource(todoListState);
            switch (todoListState.status) {

                case SUCCESS:
                    // A success with null or empty data leaves the adapter as it is.
                    if (todoListState.data != null && ((List) todoListState.data).size() > 0) {
                        // Page 1 replaces the rows and restarts the adapter's paging; later pages
                        // are appended.
                        if (todoListState.page == 1) adapter.reset();
                        adapter.nextPage();
                        adapter.addItems((List) todoListState.data, false);
                    }
                    break;
                case ERROR:
                    // ERROR and OFFLINE_ERROR pass different codes to the adapter; any other
                    // status only binds the resource.
                    adapter.onLoadFailed(2);
                    break;
                case OFFLINE_ERROR:
                    adapter.onLoadFailed(3);
                    break;
            }
        }
    }

    private void handleUpdateState(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    isTodoUpdated = true;
                    // The row at the stored position is rebound on success and on both failures,
                    // so after each attempt it shows the adapter's current data again.
                    adapter.notifyItemChanged(adapterPosition);
                    setResult(RESULT_OK, getIntent().putExtra("IS_TODO_UPDATED", isTodoUpdated));
                    break;
                case ERROR:
                    SnackbarUtils.showErrorRes(this.binding.getRoot(), StringIds.error_message, Snackbar.LENGTH_LONG, snackbar -> noopActionForError(snackbar));
                    adapter.notifyItemChanged(adapterPosition);
                    break;
                case OFFLINE_ERROR:
                    SnackbarUtils.showErrorRes(this.binding.getRoot(), StringIds.offline_message, Snackbar.LENGTH_LONG, snackbar -> noopActionForOffline(snackbar));
                    adapter.notifyItemChanged(adapterPosition);
                    break;
            }
        }
    }

    private void handleDeleteState(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    isTodoUpdated = true;
                    SnackbarUtils.showDefaultRes(this.binding.getRoot(), StringIds.todo_removed_message, Snackbar.LENGTH_SHORT, snackbar -> noopActionForUndo(snackbar));
                    // The result names the deleted to-do, so its own row is removed even when
                    // another row's callback came in before the result. After the last item is
                    // removed, a success resource with null data is bound.
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (resource.data.equals(adapter.getItems().get(i).getId())) {
                            adapter.removeItemAt(i);
                            break;
                        }
                    }
                    if (adapter.getItems().size() == 0) binding.setResource(Resource.success(null));
                    setResult(RESULT_OK, getIntent().putExtra("IS_TODO_UPDATED", isTodoUpdated));
                    break;
                case ERROR:
                    // A failed delete leaves the list unchanged; only a snackbar is shown.
                    SnackbarUtils.showErrorRes(this.binding.getRoot(), StringIds.error_message, Snackbar.LENGTH_LONG, snackbar -> noopActionForRetry(snackbar));
                    break;
                case OFFLINE_ERROR:
                    SnackbarUtils.showErrorRes(this.binding.getRoot(), StringIds.offline_message, Snackbar.LENGTH_LONG, snackbar -> noopActionForOfflineRetry(snackbar));
                    break;
            }
        }
    }

    private void loadPage(int pageNo) {
        viewModel.loadPage(pageNo);
    }

    private void bindClickListeners() {
        // Both retry buttons use the same retryClickListener().
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener());
        binding.statesLayout.offlineRetryButton.setOnClickListener(retryClickListener());
    }

    private void setupRecyclerView() {
        adapter = new ProductListAdapter(userSession.getUserId(), Glide.with(this), this);
        adapter.setLoadMoreEnabled(true);
        // Total pages are read from viewModel each time the adapter asks rather than captured
        // here, so the value can change as later results arrive.
        adapter.setPageInfo(new PageInfo() {
            @Override
            public int getTotalPages() {
                return viewModel.getLastPage();
            }

            @Override
            public int getVisibleThreshold() {
                return 2;
            }
        });
        // Page numbers requested by the adapter go to viewModel.loadPage, the same call that
        // onCreate and onBackClicked make for page 1.
        adapter.setLoadMoreListener((pageNo) -> loadPage(pageNo));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        ViewUtilsKt.hideKeyboardOnScroll(binding.recyclerView);
    }

    private void init() {
        // Must run after setContentView, since the toolbar and the empty image come from the
        // binding.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getString(StringIds.completed_todo_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.statesLayout.emptyImage.setImageResource(DrawableIds.empty_state_image);
    }

    private void subscribeToEvents() {
        // Each stream feeds one handler: products go to the list, favorite status to row updates,
        // and message to deletions.
        viewModel.getProducts().observe(this, todoListState -> handleTodoListState(todoListState));
        viewModel.getFavoriteStatus().observe(this, (updatedStatus) -> handleUpdateState(updatedStatus));
        viewModel.getMessage().observe(this, (deletedStatus) -> handleDeleteState(deletedStatus));
    }

    @Override
    public void onTodoChecked(Todo todoItem, int position) {
        if (todoItem != null) {
            // Stores the position for the next update result, then opens the detail sheet for this
            // to-do with no fragment tag.
            this.adapterPosition = position;
            TodoDetailFragment.newInstance(todoItem).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onTodoDeleted(Todo todoItem, int position) {
        if (todoItem != null) {
            this.adapterPosition = position;
            // Only the id is sent; handleDeleteState finds the row to remove by comparing its
            // result data with row ids, not by this position.
            viewModel.search(todoItem.getId());
        }
    }

    @Override
    public void onTodoEdited(Todo todoItem, int position) {
        this.adapterPosition = position;
        viewModel.toggleFavorite(todoItem);
    }

    @Override
    public void onBackClicked() {
        // Reloads from page 1, which resets the adapter when that page arrives with rows.
        viewModel.loadPage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and the setup steps, which all read views from it;
        // page 1 is requested last, once the observers and the adapter are in place.
        binding = DataBindingUtil.setContentView(this, BindingIds.activity_todo_completed);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProductListViewModel.class);
        init();
        bindClickListeners();
        subscribeToEvents();
        setupRecyclerView();
        viewModel.loadPage(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation acts as the back button, and true is returned for every item, so no item
        // reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTodoSaved(Todo todoItem) {
        // Uses the same toggleFavorite call as onTodoEdited, so handleUpdateState refreshes
        // whichever row position was stored last.
        viewModel.toggleFavorite(todoItem);
    }

    @Override
    public void onClosed(SwipeRevealLayout swipeRevealLayout) {

    }

    @Override
    public void onOpened(SwipeRevealLayout swipeRevealLayout) {

    }

    @Override
    public void onSlide(SwipeRevealLayout swipeRevealLayout, float v) {
        // Any slide opens the row fully with animation.
        swipeRevealLayout.open(true);
    }

    /**
     * Each of the five snackbar callbacks does nothing and returns null.
     */
    private static kotlin.Unit noopActionForError(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit noopActionForOffline(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit noopActionForUndo(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit noopActionForRetry(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit noopActionForOfflineRetry(Snackbar snackbar) {
        return null;
    }

    @Override
    public String getScreenName() {
        // The base activity receives this fixed name for the screen.
        return "COMPLETED_TODO";
    }

}
