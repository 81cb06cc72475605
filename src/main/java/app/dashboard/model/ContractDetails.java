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
 * not copied, so later changes by the caller show through getTags().
 */
public class ContractDetails {

  private UserStats owner;

  private DashboardStats pricing;

  private Customer schedule;

  private AccessRole discount;

  private EstimateStats address;

  private InvoiceStats attachments;

  private List<EmployeeFeedback> items;

  private List<Timeoff> tags;

  public ContractDetails(UserStats owner, DashboardStats pricing, Customer schedule,
      AccessRole discount, EstimateStats address, InvoiceStats attachments,
      List<EmployeeFeedback> items, List<Timeoff> tags) {
    this.owner = owner;
    this.pricing = pricing;
    this.schedule = schedule;
    this.discount = discount;
    this.address = address;
    this.attachments = attachments;
    this.items = items;
    this.tags = tags;
  }

  public DashboardStats getPricing() {
    return pricing;
  }

  public EstimateStats getAddress() {
    return address;
  }

  public InvoiceStats getAttachments() {
    return attachments;
  }

  public AccessRole getDiscount() {
    return discount;
  }

  public Customer getSchedule() {
    return schedule;
  }

  public List<Timeoff> getTags() {
    return tags;
  }

  public UserStats getOwner() {
    return owner;
  }
}
