/*
 * Shows a paged list of jobs that match a filter passed in through intent extras, and keeps it in
 * sync with edits made on the job details screen. onCreate wires the binding, view model, toolbar,
 * retry buttons and recycler, subscribes to two view-model streams, and then requests page 1.
 * Job-list results fill the adapter and put the total count in the title. Tapping a row records
 * its position and opens details with request code 100. A RESULT_OK return reloads that job by id,
 * and the single-job stream then replaces the recorded row.
 */
package zuper.features.jobs.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import jobs.adapter.JobsAdapter;
import app.chat.ViewUtilsKt;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.jobs2.JobDetail;
import app.jobs2.JobSortAndFilter;
import app.jobs3.JobListViewModel;
import app.ui.binding6.ActivityContentBinding;

import resource.Resource;
import resource.ResourceStatus;

import logging.Logger;

import ui.base.BaseActivity;

import java.util.List;

import res.LayoutIds;
import res.StringIds;

import pagination.PageInfo;

import javax.inject.Inject;

public class JobsActivity extends BaseActivity {

    JobListViewModel viewModel;

    /**
     * Filled by JobsActivityMembersInjector; onCreate needs it to build viewModel, so injection
     * must happen before onCreate runs.
     */
    @Inject ViewModelProvider.Factory viewModelFactory;

    @Inject NavigationResolver navigator;

    ActivityContentBinding binding;
    JobsAdapter adapter;

    /**
     * Stays null when the intent has no filter extra, and is then passed as null to every
     * loadJobPage call.
     */
    JobSortAndFilter jobFilter;
    /**
     * title is the base text that the job count is appended to, so it must hold the text without
     * any count.
     */
    String title, subTitle;
    /**
     * Index of the row whose details were opened; -1 after onBackClicked, which stops
     * handleJobDetailsResource from writing to any row.
     */
    private int selectedPosition;

    /**
     * Title and subtitle extras are read only when a filter extra is present. This runs after
     * setupToolbar so that an extra title replaces the default one.
     */
    private void readIntentExtras() {
        if(getIntent().getParcelableExtra("JOB_FILTER_OBJECT") != null) {
            jobFilter = getIntent().getParcelableExtra("JOB_FILTER_OBJECT");
            if(getIntent().getStringExtra("TITLE") != null) {
                title = getIntent().getStringExtra("TITLE");
                getSupportActionBar().setTitle(title);
            }

            if(getIntent().getStringExtra("SUB_TITLE") != null) {
                subTitle = getIntent().getStringExtra("SUB_TITLE");
                getSupportActionBar().setSubtitle(subTitle);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        title = getString(StringIds.jobs_title);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Null results are ignored. On SUCCESS, page 1 clears the adapter so a reload replaces the
     * list, while later pages append; the title becomes, for example, "Open(12)" for title "Open"
     * and totalCount 12. EMPTY drops the count suffix. The two error statuses pass different codes
     * to the adapter.
     */
    private void handleJobsResource(Resource<List<JobDetail>> resource) {
        if(resource == null) return;

        Logger.d(String.valueOf(resource.status));

        // Bound before the switch so the state layout reflects every status, including those the
        // switch ignores.
        binding.setState(resource);

        switch (resource.status) {
            case SUCCESS:
                if(resource.page == 1) adapter.clearItems();

                getSupportActionBar().setTitle(title + "(" + resource.totalCount + ")");
                // The adapter's page is advanced before the new items are added.
                adapter.nextPage();

                adapter.addItems(resource.data, false);
                break;
            case ERROR:
                adapter.onLoadFailed(2);
                break;
            case OFFLINE_ERROR:
                adapter.onLoadFailed(3);
                break;
            case EMPTY:
                getSupportActionBar().setTitle(title);
                break;
            default:
                break;
        }
    }

    // Refreshes the row that opened the details screen.
    private void handleJobDetailsResource(Resource<JobDetail> resource) {
        Logger.d("test jobDetailsResource is " + resource.status + "  and  " + selectedPosition);
        // Only a successful load with a recorded row updates the list; the row keeps its position,
        // with its data replaced.
        if(resource.status == ResourceStatus.SUCCESS && selectedPosition >= 0) {
            adapter.setItem(selectedPosition, resource.data);
        }
    }

    private void openJobDetails(int position, JobDetail jobDetail) {
        // Stored before launching so that the result, which arrives later, can target this row.
        selectedPosition = position;
        Intent intent = navigator
            .createIntent(new ViewIntent.JobRef(jobDetail.getJobUid(),
                String.valueOf(jobDetail.getWorkOrderNumber()), jobDetail.getPrefix()));
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(intent, 100);
    }

    private void loadJobsPage(int page) {
        // Called by the adapter's load-more listener with the page it wants.
        viewModel.loadJobPage(page, jobFilter);
    }

    /**
     * The extra keys must match the ones readIntentExtras reads; the title and subtitle are
     * ignored unless jobFilter is non-null.
     */
    public static Intent createIntent(Context context, JobSortAndFilter jobFilter, String title, String subTitle) {
        Intent intent = new Intent(context, JobsActivity.class);
        intent.putExtra("JOB_FILTER_OBJECT", jobFilter);
        intent.putExtra("TITLE", title);
        intent.putExtra("SUB_TITLE", subTitle);
        return intent;
    }

    private void setupRecyclerView() {
        adapter = new JobsAdapter((position, item) -> openJobDetails(position, item));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setLoadMoreEnabled(true);
        // getTotalPages reports the view model's current page; the visible threshold is 2.
        adapter.setPageInfo(new PageInfo() {
            @Override public int getTotalPages() {
                return viewModel.getCurrentPage();
            }
            @Override public int getVisibleThreshold() {
                return 2;
            }
        });
        adapter.setLoadMoreListener(page -> loadJobsPage(page));

        ViewUtilsKt.hideKeyboardOnScroll(binding.recyclerView);
    }

    private void setupFilterButtons() {
        // Both state-layout buttons use the same retryClickListener.
        binding.stateLayout.primaryButton.setOnClickListener(retryClickListener());
        binding.stateLayout.secondaryButton.setOnClickListener(retryClickListener());
    }

    private void subscribeToEvents() {
        // Both observers are tied to this activity's lifecycle; the adapter must already exist
        // when results arrive.
        viewModel.getJobs().observe(this, resource -> handleJobsResource(resource));
        viewModel.getJob().observe(this, resource -> handleJobDetailsResource(resource));
    }

    @Override public void onBackClicked() {
        // Clears the row selection, then reloads page 1 (which clears the adapter on success) and
        // the categories.
        selectedPosition = -1;
        viewModel.loadJobPage(1, jobFilter);
        viewModel.loadCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads the job that was changed on the details screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Reads the "JOB_UUID" extra; the loaded job reaches handleJobDetailsResource through
            // the getJob observer.
            viewModel.loadJobById(intent.getStringExtra("JOB_UUID"));
            // Passes RESULT_OK on to whichever screen started this activity.
            setResult(RESULT_OK);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_content);
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(JobListViewModel.class);

        // Order matters: the toolbar must exist before extras set its title, and the adapter must
        // exist before the observers deliver data.
        setupToolbar();
        readIntentExtras();
        setupFilterButtons();
        setupRecyclerView();
        subscribeToEvents();
        viewModel.loadJobPage(1, jobFilter);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar up arrow as a back press, then still defers to the superclass.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override public String getScreenName() {
        return "JOBS_BY_CATEGORY";
    }
}
