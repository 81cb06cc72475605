/*
 * Gathers what one dashboard screen shows into a single object: a timesheet overview, dashboard
 * stats, jobs-by-team and jobs-by-customer-category chart models, estimate and invoice stats,
 * employee feedback and time-off requests. All eight values come in through the one constructor.
 * There are no setters, so the set a caller passes in is the set readers get back.
 */
package app.dashboard.model;

import app.jobs.DashboardStats;
import app.jobs.EmployeeFeedback;
import app.jobs.EstimateStats;
import app.jobs.InvoiceStats;
import app.jobs.UserStats;

import java.util.List;

import timeoff.Timeoff;

/**
 * Keeps every value exactly as passed, with no null checks. The two lists are held by reference,
 * not copied, so later changes by the caller show through getTimeoffRequests().
 */
public class ContractDetails {

  private UserStats timesheetOverview;

  private DashboardStats stats;

  private JobsByTeamUiModel jobsByTeam;

  private BarChartSeries jobsByCustomerCategory;

  private EstimateStats estimateStats;

  private InvoiceStats invoiceStats;

  private List<EmployeeFeedback> employeeFeedback;

  private List<Timeoff> timeoffRequests;

  /**
   * Each of the eight parameters has a distinct type, so passing arguments in the wrong order does
   * not compile, unless raw List types are used.
   */
  public ContractDetails(UserStats timesheetOverview, DashboardStats stats, JobsByTeamUiModel jobsByTeam,
      BarChartSeries jobsByCustomerCategory, EstimateStats estimateStats, InvoiceStats invoiceStats,
      List<EmployeeFeedback> employeeFeedback, List<Timeoff> timeoffRequests) {
    this.timesheetOverview = timesheetOverview;
    this.stats = stats;
    this.jobsByTeam = jobsByTeam;
    this.jobsByCustomerCategory = jobsByCustomerCategory;
    this.estimateStats = estimateStats;
    this.invoiceStats = invoiceStats;
    this.employeeFeedback = employeeFeedback;
    this.timeoffRequests = timeoffRequests;
  }

  public DashboardStats getStats() {
    return stats;
  }

  public EstimateStats getEstimateStats() {
    return estimateStats;
  }

  public InvoiceStats getInvoiceStats() {
    return invoiceStats;
  }

  public BarChartSeries getJobsByCustomerCategory() {
    return jobsByCustomerCategory;
  }

  public JobsByTeamUiModel getJobsByTeam() {
    return jobsByTeam;
  }

  /**
   * Returns the caller's own list, so changes made through the returned list also change what
   * later calls return.
   */
  public List<Timeoff> getTimeoffRequests() {
    return timeoffRequests;
  }

  public UserStats getTimesheetOverview() {
    return timesheetOverview;
  }
}
