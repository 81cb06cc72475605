/*
 * Shows one day's per-team timesheet as a table. onCreate reads an optional epoch-millisecond date
 * from the launching intent, asks the view model for that day's data or today's, and observes the
 * result. Each emitted Resource updates the bound state panel, and a SUCCESS carrying a list of
 * TimeSheetByTeam rebuilds the table. createIntent writes the date extra and readToDateExtra reads
 * it, both under the key "TO_DATE". The action bar must be set up before loadTimesheet sets its
 * subtitle.
 */
package zuper.features.home.timesheetbyteams;

import javax.inject.Inject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.binding.ScrollToolbarBaseBinding;
import app.common.DateUtils2;
import resource.Resource;
import res.ColorRes;
import res.IdRes;
import res.LayoutIds;
import res.StringRes;
import app.timesheet.model.TimeSheetByTeam;
import viewmodel.TimesheetByTeamViewModel;

import ui.base.BaseActivity;

import java.util.Date;
import java.util.List;

public class TimesheetByTeamActivity extends BaseActivity {

    /**
     * Assigned from outside the class by the members injector, so it cannot be private; it must be
     * set before onCreate builds the view model with it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    ScrollToolbarBaseBinding binding;
    /**
     * Boxed; it holds -1 when the intent carried no date, and loadTimesheet treats that as today.
     */
    private Long toDate;
    private TimesheetByTeamViewModel viewModel;

    /**
     * A missing "TO_DATE" extra yields the -1 default, so an intent not built by createIntent
     * loads today's timesheet.
     */
    private void readToDateExtra() {
        toDate = getIntent().getLongExtra("TO_DATE", -1L);
    }

    /**
     * toDate is milliseconds since the epoch and is later wrapped in a Date; it is stored under
     * the same "TO_DATE" key that readToDateExtra reads.
     */
    public static Intent createIntent(Context context, long toDate) {
        Intent intent = new Intent(context, TimesheetByTeamActivity.class);
        intent.putExtra("TO_DATE", toDate);
        return intent;
    }

    /**
     * Needs binding to be set already, since the toolbar comes from it; once this runs,
     * getSupportActionBar is non-null for loadTimesheet.
     */
    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getString(StringRes.timesheet_by_team));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void handleTimesheetResult(Resource resource) {
        if (resource == null)
            return;
        // The state is pushed for every status, so the bound states panel can follow loading or
        // error even though only SUCCESS touches the table.
        binding.setState(resource);
        switch (resource.status) {

            case SUCCESS:
                // Unchecked cast: the data of a SUCCESS from this view model is taken to be a List
                // of TimeSheetByTeam.
                List<TimeSheetByTeam> teams = (List<TimeSheetByTeam>) resource.data;
                populateTable(teams);
                break;
        }
    }

    /**
     * If no date was passed (-1), today's timesheet is loaded;
     * otherwise the given date is loaded and shown in the action bar.
     */
    private void loadTimesheet() {
        // The comparison unboxes toDate; for example, a plain intent gives -1, which takes this
        // branch and leaves the subtitle unset.
        if (toDate == -1) {
            viewModel.fetchTimesheet(DateUtils2.formatToday());
        } else {
            // The same timestamp is formatted twice: as an ISO date for the request and as a local
            // date for the subtitle.
            viewModel.fetchTimesheet(DateUtils2.formatIsoDate(new Date(toDate)));
            getSupportActionBar().setSubtitle(DateUtils2.formatLocalDate(new Date(toDate)));

        }
    }

    /**
     * Both state-panel buttons share the listener that BaseActivity supplies.
     */
    private void setupClickListeners() {
        binding.statesPanel.primaryButton.setOnClickListener(getClickListener());
        binding.statesPanel.secondaryButton.setOnClickListener(getClickListener());
    }

    /**
     * The first row reuses the item layout as a header, with localized labels, the header colour
     * and all caps. The table is cleared first, so each SUCCESS replaces the previous header and
     * team rows. An empty list leaves just the header.
     */
    private void populateTable(List<TimeSheetByTeam> teams) {
        binding.table.removeAllViews();
        TableRow tableRow1 = (TableRow) View.inflate(this, LayoutIds.timesheet_table_row, null);
        ((TextView) tableRow1.findViewById(IdRes.team_name_column)).setText(getString(StringRes.team_name));
        ((TextView) tableRow1.findViewById(IdRes.total_users_column)).setText(getString(StringRes.total_users));
            ((TextView) tableRow1.findViewById(IdRes.check_in_column)).setText(getString(StringRes.check_in));
        ((TextView) tableRow1.findViewById(IdRes.check_out_column)).setText(getString(StringRes.check_out));
        ((TextView) tableRow1.findViewById(IdRes.team_name_column)).setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.header_text));
        ((TextView) tableRow1.findViewById(IdRes.team_name_column)).setAllCaps(true);
        ((TextView) tableRow1.findViewById(IdRes.total_users_column)).setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.header_text));
        ((TextView) tableRow1.findViewById(IdRes.total_users_column)).setAllCaps(true);
        ((TextView) tableRow1.findViewById(IdRes.check_in_column)).setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.header_text));
        ((TextView) tableRow1.findViewById(IdRes.check_in_column)).setAllCaps(true);
        ((TextView) tableRow1.findViewById(IdRes.check_out_column)).setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.header_text));
        ((TextView) tableRow1.findViewById(IdRes.check_out_column)).setAllCaps(true);
        binding.table.addView(tableRow1);
        // Counts and check-in/check-out values are written with String.valueOf, so they appear as
        // plain numbers, one row per team in list order.
        for (TimeSheetByTeam team : teams) {
            TableRow tableRow = (TableRow) View.inflate(this, LayoutIds.timesheet_table_row, null);
            ((TextView) tableRow.findViewById(IdRes.team_name_column)).setText(team.getTeamName());
            ((TextView) tableRow.findViewById(IdRes.total_users_column)).setText(String.valueOf(team.getTotalUsers()));
            ((TextView) tableRow.findViewById(IdRes.check_in_column)).setText(String.valueOf(team.getCheckIn()));
            ((TextView) tableRow.findViewById(IdRes.check_out_column)).setText(String.valueOf(team.getCheckOut()));
            binding.table.addView(tableRow);
        }
    }


    private void subscribeToEvents() {
        // Tied to this activity's lifecycle, so results are delivered only while it is active and
        // the observer is removed on destroy.
        viewModel.getTimesheetResult().observe(this, this::handleTimesheetResult);
    }

    @Override
    public String getScreenName() {
        return "TIMESHEET_BY_TEAM";
    }

    @Override
    public void onBackClicked() {
        // Requests the current date's timesheet again instead of leaving the screen.
        loadTimesheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the steps matters: binding first (toolbar and table come from it), then
        // view model, action bar, date extra, listeners and observer, and only then the fetch.
        binding = (ScrollToolbarBaseBinding) DataBindingUtil.setContentView(this, LayoutIds.scroll_toolbar_base);
        // With the injected factory this returns the same view model across configuration changes,
        // but loadTimesheet still runs on every onCreate.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(TimesheetByTeamViewModel.class);
        setupActionBar();
        readToDateExtra();
        setupClickListeners();
        subscribeToEvents();
        loadTimesheet();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; every other item is also reported as handled, because true is
        // returned for all items.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
