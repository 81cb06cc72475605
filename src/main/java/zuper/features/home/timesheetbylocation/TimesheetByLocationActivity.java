/*
 * Shows one day's timesheet totals per location as a table of user, check-in and check-out counts.
 * onCreate binds the layout, gets a SearchViewModel from the injected factory, reads the day to
 * show and wires the state-panel buttons. It then starts observing results and runs the search.
 * Results come back through the view model's LiveData into handleState, which passes every state
 * to the binding and rebuilds the table only on success. The day is today when no TO_DATE extra
 * was given; otherwise it is the passed date, which also appears as the subtitle.
 */
package zuper.features.home.timesheetbylocation;

import javax.inject.Inject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.binding.ScrollToolbarBinding;
import app.common.DateUtils2;
import app.search2.SearchViewModel;
import app.timesheet.model.TimeSheetByLocation;

import resource.Resource;

import java.util.Date;
import java.util.List;

import ui.base.BaseActivity;

import res.ColorRes;
import res.IdRes;
import res.LayoutIds;
import res.StringRes;

public class TimesheetByLocationActivity extends BaseActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SearchViewModel viewModel;
    ScrollToolbarBinding binding;
    /**
     * Epoch milliseconds of the day to show, or -1L meaning today.
     */
    private Long toDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_timesheet_by_location);
        // viewModelFactory must be injected before this line, because the factory creates the
        // SearchViewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel.class);
        setUpToolbar();
        readIntentExtras();
        setUpDateButtons();
        // Observation is set up before loadTimesheet issues the first search, so handleState
        // receives its result.
        subscribeToEvents();
        loadTimesheet();

    }


    private void readIntentExtras() {

        // -1L is the marker for an absent extra, and loadTimesheet treats it as today.
        toDate = getIntent().getLongExtra("TO_DATE", -1L);


    }

    /**
     * toDate is expected in epoch milliseconds, as it is later wrapped in a Date for both the
     * query and the subtitle.
     */
    public static Intent createIntent(Context context, Long toDate) {
        Intent intent = new Intent(context, TimesheetByLocationActivity.class);
        intent.putExtra("TO_DATE", toDate);
        return intent;
    }

    private void setUpToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getString(StringRes.timesheet_by_location));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every non-null state reaches the binding, which drives the loading, error and empty panels.
     * Only SUCCESS rebuilds the table from resource.data.
     */
    private void handleState(Resource<List<TimeSheetByLocation>> resource) {
        if (resource != null) {
            binding.setState(resource);
            switch (resource.status) {
                case SUCCESS:
                    populateTable(resource.data);
                    break;

            }
        }
    }

    /**
     * Called both at startup and from onBackClicked, so the same day is searched again each time.
     * With -1L the query uses today's date and no subtitle is set.
     */
    private void loadTimesheet() {
        if (toDate == -1L) {
            viewModel.search(DateUtils2.formatToday());
        } else {
            viewModel.search(DateUtils2.formatIsoDate(new Date(toDate)));
            getSupportActionBar().setSubtitle(DateUtils2.formatLocalDate(new Date(toDate)));
        }
    }

    /**
     * Both state-panel buttons share the listener returned by getClickListener.
     */
    private void setUpDateButtons() {
        binding.statesPanel.primaryButton.setOnClickListener(getClickListener());
        binding.statesPanel.secondaryButton.setOnClickListener(getClickListener());
    }

    /**
     * Removing all views first makes each successful result replace the table instead of appending
     * to it. The header reuses the data row layout, with label text, the header color and all-caps
     * styling.
     */
    private void populateTable(List<TimeSheetByLocation> timesheets) {
        binding.table.removeAllViews();

        TableRow header = (TableRow) View.inflate(this, LayoutIds.row_timesheet_location, null);
        ((TextView) header.findViewById(IdRes.location_name)).setText(getString(StringRes.location));
        ((TextView) header.findViewById(IdRes.total_users)).setText(getString(StringRes.total_users));
        ((TextView) header.findViewById(IdRes.check_in)).setText(getString(StringRes.check_in));
        ((TextView) header.findViewById(IdRes.check_out)).setText(getString(StringRes.check_out));
        ((TextView) header.findViewById(IdRes.location_name)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), ColorRes.table_header));
        ((TextView) header.findViewById(IdRes.location_name)).setAllCaps(true);
        ((TextView) header.findViewById(IdRes.total_users)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), ColorRes.table_header));
        ((TextView) header.findViewById(IdRes.total_users)).setAllCaps(true);
        ((TextView) header.findViewById(IdRes.check_in)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), ColorRes.table_header));
        ((TextView) header.findViewById(IdRes.check_in)).setAllCaps(true);
        ((TextView) header.findViewById(IdRes.check_out)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), ColorRes.table_header));
        ((TextView) header.findViewById(IdRes.check_out)).setAllCaps(true);

        binding.table.addView(header);

        // One row per location in list order. The numeric fields are shown through String.valueOf.
        for (TimeSheetByLocation timesheet : timesheets) {
            TableRow tr = (TableRow) View.inflate(this, LayoutIds.row_timesheet_location, null);
            ((TextView) tr.findViewById(IdRes.location_name)).setText(timesheet.getLocationName());
            ((TextView) tr.findViewById(IdRes.total_users)).setText(String.valueOf(timesheet.getTotalUsers()));
            ((TextView) tr.findViewById(IdRes.check_in)).setText(String.valueOf(timesheet.getCheckIn()));
            ((TextView) tr.findViewById(IdRes.check_out)).setText(String.valueOf(timesheet.getCheckOut()));
            binding.table.addView(tr);
        }
    }


    private void subscribeToEvents() {

        viewModel.getResults().observe(this, this::handleState);
    }

    /**
     * Reruns the search for the same day instead of leaving the screen.
     */
    @Override
    public void onBackClicked() {
        loadTimesheet();
    }
    @Override
    public String getScreenName() {
        return "TIMESHEET_BY_LOCATION";
    }

    /**
     * Home triggers the back action, and the item is then still passed to the superclass, whose
     * return value is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
