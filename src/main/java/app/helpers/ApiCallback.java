package app.helpers;

import app.timesheet.model.TimesheetFilter;
import app.estimate.EstimateFilter;
import app.jobs2.JobSortAndFilter;
import app.invoice.InvoiceFilter;
import app.user.LoggedInUserDetail;

/**
 * What the home screen's fragments ask of it: open a list with a filter, or take note of a change.
 */
public interface ApiCallback {

    void onDashboardResumed();

    void onLanguageChanged();

    void onProfileUpdated();

    void onFinished();

    void openJobs(String title, JobSortAndFilter filter);

    void openEstimates(String title, EstimateFilter filter);

    void onUserDetailLoaded(LoggedInUserDetail user);

    void openInvoices(String title, InvoiceFilter filter);

    void openTimesheet(Long fromMillis, TimesheetFilter filter);


}
