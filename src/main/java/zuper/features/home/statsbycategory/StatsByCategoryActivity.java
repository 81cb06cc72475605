/*
 * Shows the job counts for a date range as one card per category, with that category's statuses
 * laid out two to a row. Tapping a status opens a job list filtered to that category, that status
 * and the range. onCreate shows the loading state first. readIntentExtras then reads the list and
 * the range from the extras that createIntent writes. populateCategories builds the cards and
 * switches the screen to success or empty. The stored fromDate and toDate are read again by
 * openReport on every tap, so the filter always uses the range the screen was opened with.
 */
package zuper.features.home.statsbycategory;

import javax.inject.Inject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.card.MaterialCardView;

import ui.base.BaseActivity;
import app.binding.AbstractScrollScreenBinding;
import app.common.DateUtils2;
import app.helpers.AppUtils;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.jobs.JobsByStatus;
import app.jobs2.JobSortAndFilter;

import resource.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import res.IdRes;
import res.LayoutIds;
import res.PluralIds;
import res.StringRes;

public class StatsByCategoryActivity extends BaseActivity {

    /**
     * Filled by the member injector before onCreate runs, and read only when a status tile is
     * tapped.
     */
    @Inject
    NavigationResolver navigator;
    AbstractScrollScreenBinding binding;
    /**
     * Comes from the "STATS" extra and may be null if that extra is missing; populateCategories
     * treats null like an empty list.
     */
    private List<JobsByStatus> stats;
    private long toDate;
    private long fromDate;

    /**
     * The keys must match the ones written in createIntent. A missing date falls back to the
     * current time, so a screen opened without dates covers a range that starts and ends now.
     */
    private void readIntentExtras() {
        stats = getIntent().getParcelableArrayListExtra("STATS");
        fromDate = getIntent().getLongExtra("FROM_DATE", new Date().getTime());
        toDate = getIntent().getLongExtra("TO_DATE", new Date().getTime());
    }


    /**
     * Builds a job filter from the stored range plus the tapped category and status. The title is
     * "<status> jobs". The subtitle is a single day-month label when both ends format the same,
     * otherwise the date_range string joining both labels. For example, a 3rd-to-9th range gives
     * two labels, while two times on one day give one.
     */
    private void openReport(String categoryUid, String statusUid, String statusName, View view) {
        JobSortAndFilter jobSortAndFilter = new JobSortAndFilter();
        jobSortAndFilter.setStartDate(DateUtils2.formatIsoDate(fromDate));
        jobSortAndFilter.setEndDate(DateUtils2.formatIsoDate(toDate));
        jobSortAndFilter.setCategoryUid(categoryUid);
        jobSortAndFilter.setStatusUid(statusUid);

        String startDate = DateUtils2.dayMonthFormat.format(fromDate);
        String endDate = DateUtils2.dayMonthFormat.format(toDate);

        // Compares the formatted labels, not the raw timestamps, so any two instants that render
        // to the same day-month text count as a single day.
        if (!startDate.equals(endDate)) {
            startDate = getString(StringRes.date_range, startDate, endDate);
        }

        if (!TextUtils.isEmpty(startDate)) {
            startActivity(navigator.createIntent(new ViewIntent.FilterChanged(jobSortAndFilter, getString(StringRes.status_jobs, statusName), startDate)));
        } else {
            startActivity(navigator.createIntent(new ViewIntent.FilterChanged(jobSortAndFilter, null, null)));
        }
    }



    @Override
    public void onBackClicked() {

    }
    @Override
    public String getScreenName() {
        return "STATS_BY_CATEGORY";
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only that
     * type, so stats must not be null. The two dates are epoch milliseconds.
     */
    public static Intent createIntent(Context context,
                                      List<JobsByStatus> stats,
                                      long fromDate,
                                      long toDate) {


        Intent intent = new Intent(context, StatsByCategoryActivity.class);
        intent.putParcelableArrayListExtra("STATS", new ArrayList<>(stats));
            intent.putExtra("FROM_DATE", fromDate);
            intent.putExtra("TO_DATE", toDate);
            return intent;

    }

    /**
     * The lambda captures the status and category values at bind time, so each tile opens its own
     * report no matter when it is tapped.
     */
    private void bindCategoryRowClick(LinearLayout layout, String statusName, String statusUid, String categoryUid){
        layout.setOnClickListener(view -> StatsByCategoryActivity.this.openReport(categoryUid, statusUid, statusName, view));
    }

    /**
     * Adds one card to binding.layoutHeader for each category that has at least one status, then
     * picks the screen state. It must run after the binding is created.
     */
    private void populateCategories() {

        if (stats != null && stats.size() > 0) {

            // showResults records whether any card was built. collapsibleSet makes sure that only
            // the first card built starts expanded.
            boolean showResults = false;
            boolean collapsibleSet = false;


            for (int index = 0; index < stats.size(); index++) {

                // A category with a null or empty status list produces no card and does not count
                // toward showResults.
                if(stats.get(index).getStatuses()==null || stats.get(index).getStatuses().size() <= 0){

                    continue;
                }
                showResults = true;

                // The card is inflated without a parent, so its layout params and 8dp margins are
                // set by hand below.
                MaterialCardView mcvView = (MaterialCardView) LayoutInflater.from(this).inflate(LayoutIds.item_category_stats, null);

                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                cardParams.setMargins(AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this, 8));

                mcvView.setLayoutParams(cardParams);

                LinearLayout statusesLayout = mcvView.findViewById(IdRes.statuses_layout);
                TextView categoryNameText = mcvView.findViewById(IdRes.category_name);
                TextView categoryTotalText = mcvView.findViewById(IdRes.category_total);

                // One params object is shared by every tile in this card. A width of 0 with weight
                // 1 splits each row into two equal halves.
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                childParams.weight = 1;
                childParams.setMargins(AppUtils.dpToPx(this,8), AppUtils.dpToPx(this,8), AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this,8));


                // Running total of this category's job counts, shown in the card header once all
                // rows are built.
                int numberOfJobs = 0;
                // Steps by two so that each pass fills one row with the statuses at statusIndex
                // and statusIndex + 1. For example, five statuses give the rows (0,1), (2,3) and
                // (4, blank).
                for (int statusIndex = 0; statusIndex < stats.get(index).getStatuses().size(); statusIndex += 2) {

                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout statusOne = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.item_status_stats, null);

                    statusOne.setLayoutParams(childParams);

                    bindCategoryRowClick(statusOne.findViewById(IdRes.status_layout),
                            stats.get(index).getStatuses().get(statusIndex).getStatusName(),
                            stats.get(index).getStatuses().get(statusIndex).getStatusUid(),
                            stats.get(index).getCategoryUid());

                    TextView statusNameOne = statusOne.findViewById(IdRes.status_name);
                    statusNameOne.setText(stats.get(index).getStatuses().get(statusIndex).getStatusName());
                    TextView statusNumberOne = statusOne.findViewById(IdRes.status_count);
                    int numberOfJobsInStatus = stats.get(index).getStatuses().get(statusIndex).getJobCount();
                    statusNumberOne.setText(String.valueOf(numberOfJobsInStatus));
                    numberOfJobs += numberOfJobsInStatus;
                    rowLayout.addView(statusOne);

                    // A second tile is added only when a status exists at the next index. A status
                    // list of odd length ends in a padded row.
                    if ((statusIndex + 1) < stats.get(index).getStatuses().size()) {

                        LinearLayout statusTwo = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.item_status_stats, null);

                        statusTwo.setLayoutParams(childParams);

                        bindCategoryRowClick(statusTwo.findViewById(IdRes.status_layout),
                                stats.get(index).getStatuses().get(statusIndex + 1).getStatusName(),
                                stats.get(index).getStatuses().get(statusIndex + 1).getStatusUid(),
                                stats.get(index).getCategoryUid());

                        TextView statusNameTwo = statusTwo.findViewById(IdRes.status_name);
                        statusNameTwo.setText(stats.get(index).getStatuses().get(statusIndex + 1).getStatusName());
                        TextView statusNumberTwo = statusTwo.findViewById(IdRes.status_count);
                        int numberOfJobsInStatusTwo = stats.get(index).getStatuses().get(statusIndex + 1).getJobCount();
                        statusNumberTwo.setText(String.valueOf(numberOfJobsInStatusTwo));
                        numberOfJobs += numberOfJobsInStatusTwo;

                        rowLayout.addView(statusTwo);
                    } else {
                        // Add empty view to maintain width of separate layouts
                        View emptyDummy = new View(this);
                        emptyDummy.setLayoutParams(childParams);
                        rowLayout.addView(emptyDummy);
                    }
                    statusesLayout.addView(rowLayout);
                }

                categoryNameText.setText(stats.get(index).getCategoryName());
                // The plural form is chosen from numberOfJobs, and the same number is substituted
                // into it, so 1 and 7 can pick different wording.
                categoryTotalText.setText(String.format(getResources().getQuantityString(PluralIds.jobs_count, numberOfJobs), numberOfJobs));

                binding.layoutHeader.addView(mcvView);

                // Only the first card added is expanded. Skipped categories don't consume this
                // flag.
                if(!collapsibleSet){
                    collapsibleSet = true;
                    ((ExpansionLayout) mcvView.findViewById(IdRes.expansion_layout)).expand(false);
                }
            }
            // Reached when the list is non-empty but every category was skipped; the screen still
            // shows the empty state.
            if(!showResults){
                binding.setViewModel(Resource.empty(null));
                return;
            }
            binding.setViewModel(Resource.success(null));
        }else {
            binding.setViewModel(Resource.empty(null));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before populateCategories, which adds cards into its
        // layoutHeader.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_stats_by_category);
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(StringRes.stats_by_category));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading is replaced within this same call, because populateCategories runs synchronously
        // and sets success or empty.
        binding.setViewModel(Resource.loading(null));

        readIntentExtras();
        populateCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here. Only Home
        // triggers the back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
