/*
 * Shows customers as a paged list backed by SearchViewModel. The adapter asks for further pages,
 * the view model loads them, and showCustomers feeds each result back into the adapter, resetting
 * it on page 1. Each reload calls refresh(1): pull to refresh, a blank query, a saved new
 * customer, a sort or filter choice, or the back action. Sort and filter choices arrive as
 * ServiceConfig events on the event bus, and they change the view model's paging object before
 * that reload.
 */
package app.ui.initials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

import app.R;
import app.address.Customer;
import app.customer.filter.CustomerFilterFragment;
import app.customer.filter.CustomerSortDialog;
import app.customers.CustomerSortAndFilter;
import app.customer.filter.ServiceConfig;
import app.databinding.FragmentCustomerListBinding;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.listeners2.ItemConsumer;
import app.paging.PagedRecyclerAdapter;
import app.prefs.PreferencesHelper;
import app.user2.Permission;
import app.user2.PermissionChecker;
import pagination.PageInfo;
import resource.Resource;
import ui.base.BaseFragment;

/**
 * The company's customers page by page (the drawer's Customers entry): search by keyword, pull to
 * refresh, sort and filter (the sort and filter sheets post their choice on the event bus), open one, and add one where the user
 * may create customers.
 */
public class CustomerListFragment extends BaseFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    PreferencesHelper preferencesHelper;

    @Inject
    PermissionChecker permissionsManager;

    @Inject
    Gson gson;

    @Inject
    NavigationResolver navigator;

    private FragmentCustomerListBinding binding;
    private SearchViewModel viewModel;
    private InitialsAdapter adapter;
    // A customer saved in the form (RESULT_OK) is listed: the list is loaded again.
    private final ActivityResultLauncher<Intent> newCustomerRequest = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Any other result code, such as a cancelled form, leaves the list as it is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    viewModel.refresh(1);
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The view model is scoped to this fragment, so it and its paging settings outlive the
        // view across configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SearchViewModel.class);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation);
        binding.toolbar.setTitle(R.string.customers);

        adapter = new InitialsAdapter(getResources().getIntArray(R.array.flat_colors), null);
        adapter.setLoadMoreEnabled(true);
        adapter.setLoadMoreListener(page -> viewModel.refresh(page));
        // Total pages is read from viewModel.lastPage on each call rather than copied once, so the
        // adapter sees the page count of the latest load.
        adapter.setPageInfo(new PageInfo() {
            @Override
            public int getTotalPages() {
                return viewModel.lastPage;
            }

            @Override
            public int getVisibleThreshold() {
                return 4;
            }
        });
        adapter.setItemClickListener(new ItemConsumer() {
            @Override
            public void consume(PagedRecyclerAdapter adapter, int index) {
                // The cast relies on the adapter holding only Customer items, which is all
                // showCustomers adds; only the customer's uid goes into the navigation intent.
                Customer customer = (Customer) adapter.getItem(index);
                startActivity(navigator.createIntent(new ViewIntent.CustomerOpened(customer.getCustomerUid())));
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.refresh(1));

        // Without the create permission the add button is hidden and never gets a click listener.
        if (permissionsManager.isPermitted(Permission.CustomerPermission.CustomerCreate.INSTANCE)) {
            binding.fab.setOnClickListener(v -> newCustomerRequest.launch(navigator.createIntent(new ViewIntent.ClearFilters())));
        } else {
            binding.fab.setVisibility(View.GONE);
        }

        // The observer is tied to the view's lifecycle, so results stop reaching showCustomers and
        // its binding once the view is destroyed.
        viewModel.getList().observe(getViewLifecycleOwner(), this::showCustomers);
        viewModel.refresh(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_customers).getActionView();
        // Typing and submitting run the same search, so each keystroke updates the keyword.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort_customers) {
            // Both sheets get the view model's current paging object; their choice comes back
            // through onSortChosen rather than as a return value.
            CustomerSortDialog.Companion.newInstance(viewModel.getPaging()).show(getChildFragmentManager(), null);
            return true;
        }
        if (item.getItemId() == R.id.action_filter_customers) {
            CustomerFilterFragment.Companion.newInstance(viewModel.getPaging()).show(getChildFragmentManager(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The sort sheet posts its choice tagged "SORT", the filter sheet tagged "FILTER". */
    @Subscribe
    public void onSortChosen(ServiceConfig sort) {
        // A tag of "FILTER" replaces the category and custom-field filter; any other tag, "SORT"
        // included, replaces sort field and direction. The settings not chosen stay as they were,
        // and the list reloads from page 1.
        CustomerSortAndFilter chosen = sort.getApiClient();
        if ("FILTER".equals(sort.getBaseUrl())) {
            viewModel.getPaging().setCategory(chosen.getCategory());
            viewModel.getPaging().setCustomFieldJson(chosen.getCustomFieldJson());
        } else {
            viewModel.getPaging().setSortBy(chosen.getSortBy());
            viewModel.getPaging().setSortType(chosen.getSortType());
        }
        viewModel.refresh(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Choices posted while the fragment is stopped are not delivered, because it is only
        // registered between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A blank query lists every customer again; any other goes through the debounced search. */
    private void search(String query) {
        // The keyword is set before either branch, so a blank or whitespace-only query also clears
        // an earlier keyword and reloads page 1.
        viewModel.getPaging().setKeyword(query);
        if (query.trim().isEmpty()) {
            viewModel.refresh(1);
        } else {
            viewModel.dispose();
        }
    }

    private void showCustomers(Resource<List<Customer>> resource) {
        // A null value is ignored, and any status other than the four below leaves both the list
        // and the spinner unchanged.
        if (resource == null) return;
        switch (resource.status) {
            case SUCCESS:
            case EMPTY:
                binding.refreshLayout.setRefreshing(false);
                // Page 1 replaces the list: the adapter is reset first, and addItems is told the
                // items are a first page. Later pages are appended. For example, refresh(1) after
                // scrolling to page 3 clears pages 1 to 3 before the new first page is added.
                if (resource.page == 1) adapter.reset();
                adapter.nextPage();
                adapter.addItems(resource.data, resource.page == 1);
                break;
            case ERROR:
                binding.refreshLayout.setRefreshing(false);
                // Each failure stops the refresh spinner; the adapter gets a different code for a
                // plain error than for a connection failure.
                adapter.onLoadFailed(2);
                break;
            case OFFLINE_ERROR:
                binding.refreshLayout.setRefreshing(false);
                adapter.onLoadFailed(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClicked() {
        // The back action reloads the list from page 1.
        viewModel.refresh(1);
    }

    @Override
    public String getScreenName() {
        return "CUSTOMERS";
    }
}
