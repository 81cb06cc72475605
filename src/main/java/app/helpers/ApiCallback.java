package app.helpers;

import app.timesheet.model.TimesheetFilter;
import app.estimate.EstimateFilter;
import app.jobs2.JobSortAndFilter;
import app.invoice.InvoiceFilter;
import app.user.LoggedInUserDetail;

/**
 * Callback for API work; each result method carries its value with a filter or type object.
 */
public interface ApiCallback {

    void onStart();

    void onStop();

    void onFinished();

    void onFailure(String error, JobSortAndFilter type);

    void onTokenResult(String token, EstimateFilter intentData);

    void onUserDetail(LoggedInUserDetail user);

    void onItemUpdated(String item, InvoiceFilter type);

    void onIdResult(Long id, TimesheetFilter type);


}
