/*
 * A mutable bean whose fields are written to a Parcel by writeToParcel and read back by the Parcel
 * constructor in one fixed order, with CREATOR building instances from parcels. The boxed fields
 * active, dateFilterType and jobCountType go through writeValue and readValue so that null
 * survives the trip, and writeString carries null strings as well. Setters store the given value
 * without checks, and setCreatedBy and setCustomField each set related fields together.
 */
package app.customers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort order and filters of a customer list. The sort and filter screens fill it, it travels
 * between screens as a Parcelable, and the customer requests read it. Several getters and setters
 * are other names for the same value (sortType is sortOrder, keyword is the search text,
 * organisationId is organizationUid).
 */
public class CustomerSortAndFilter implements Parcelable {

    /** Field the list is sorted by. */
    private String sortBy;
    /** ASC or DESC. */
    private String sortType;
    /** Search text. */
    private String keyword;
    /**
     * A customer category uid, which the filter sheet sets; the sheet's clear sets it to null.
     */
    private String category;
    private String createdByUid;
    private String createdByName;
    /**
     * These four are set together through setCustomField. The filter sheet passes the typed text
     * as both value and value label, and the field id and field name as key and key label.
     */
    private String customFieldValue;
    private String customFieldValueLabel;
    private String customFieldKey;
    private String customFieldKeyLabel;
    /** The custom field filter as the server takes it, a JSON object of label and value. */
    private String customFieldJson;
    /**
     * Starts as an empty list, but setCustomerTags(null) or a parcel written with a null list can
     * leave it null.
     */
    private List<String> customerTags = new ArrayList<>();
    private String accountManager;
    /**
     * Boxed, so it has three states: true, false and null.
     */
    private Boolean active;
    /** 1 today, 2 this week, 3 this month, 4 a custom range. */
    private Integer dateFilterType;
    /**
     * Kept as plain strings; this class neither parses the dates nor checks their order.
     */
    private String fromDate;
    private String toDate;
    /** 1 no jobs, 2 one to ten, 3 ten to twenty-five, 4 a custom range. */
    private Integer jobCountType;
    /**
     * Job-count bounds are stored as strings, and nothing here checks that the lower bound is not
     * above the upper one.
     */
    private String fromJobCount;
    private String toJobCount;
    private String organizationUid;

    public CustomerSortAndFilter() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A new field has to go
     * at the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected CustomerSortAndFilter(Parcel in) {
        sortBy = in.readString();
        sortType = in.readString();
        keyword = in.readString();
        category = in.readString();
        createdByUid = in.readString();
        createdByName = in.readString();
        customFieldValue = in.readString();
        customFieldValueLabel = in.readString();
        customFieldKey = in.readString();
        customFieldKeyLabel = in.readString();
        customFieldJson = in.readString();
        customerTags = in.createStringArrayList();
        accountManager = in.readString();
        // readValue returns the boxed value or null, matching writeValue, so an unset flag is
        // still null after the trip.
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dateFilterType = (Integer) in.readValue(Integer.class.getClassLoader());
        fromDate = in.readString();
        toDate = in.readString();
        jobCountType = (Integer) in.readValue(Integer.class.getClassLoader());
        fromJobCount = in.readString();
        toJobCount = in.readString();
        organizationUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortBy);
        dest.writeString(sortType);
        dest.writeString(keyword);
        dest.writeString(category);
        dest.writeString(createdByUid);
        dest.writeString(createdByName);
        dest.writeString(customFieldValue);
        dest.writeString(customFieldValueLabel);
        dest.writeString(customFieldKey);
        dest.writeString(customFieldKeyLabel);
        dest.writeString(customFieldJson);
        dest.writeStringList(customerTags);
        dest.writeString(accountManager);
        dest.writeValue(active);
        dest.writeValue(dateFilterType);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeValue(jobCountType);
        dest.writeString(fromJobCount);
        dest.writeString(toJobCount);
        dest.writeString(organizationUid);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android looks up this static field to rebuild the object, for
     * example when getParcelable reads the filter sheet's argument.
     */
    public static final Creator<CustomerSortAndFilter> CREATOR = new Creator<CustomerSortAndFilter>() {
        @Override
        public CustomerSortAndFilter createFromParcel(Parcel in) {
            return new CustomerSortAndFilter(in);
        }

        @Override
        public CustomerSortAndFilter[] newArray(int size) {
            return new CustomerSortAndFilter[size];
        }
    };

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSortOrder() {
        return sortType;
    }

    public void setSortOrder(String sortOrder) {
        this.sortType = sortOrder;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchQuery() {
        return keyword;
    }

    public String getSearchText() {
        return keyword;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreatedByUid() {
        return createdByUid;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    /**
     * Both fields are replaced on each call, and passing two nulls clears the creator filter.
     */
    public void setCreatedBy(String uid, String name) {
        this.createdByUid = uid;
        this.createdByName = name;
    }

    /**
     * All four parts are replaced at once. The filter sheet clears them with four nulls and also
     * sets customFieldJson to null, which this method does not touch.
     */
    public void setCustomField(String value, String valueLabel, String key, String keyLabel) {
        this.customFieldValue = value;
        this.customFieldValueLabel = valueLabel;
        this.customFieldKey = key;
        this.customFieldKeyLabel = keyLabel;
    }

    public String getCustomFieldJson() {
        return customFieldJson;
    }

    public void setCustomFieldJson(String customFieldJson) {
        this.customFieldJson = customFieldJson;
    }

    /**
     * Returns the held list itself, so a caller that adds tags to it changes this filter directly.
     */
    public List<String> getCustomerTags() {
        return customerTags;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public void setCustomerTags(List<String> customerTags) {
        this.customerTags = customerTags;
    }

    public String getAccountManager() {
        return accountManager;
    }

    public void setAccountManager(String accountManager) {
        this.accountManager = accountManager;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getDateFilterType() {
        return dateFilterType;
    }

    public void setDateFilterType(Integer dateFilterType) {
        this.dateFilterType = dateFilterType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getJobCountType() {
        return jobCountType;
    }

    public void setJobCountType(Integer jobCountType) {
        this.jobCountType = jobCountType;
    }

    public String getFromJobCount() {
        return fromJobCount;
    }

    public void setFromJobCount(String fromJobCount) {
        this.fromJobCount = fromJobCount;
    }

    public String getToJobCount() {
        return toJobCount;
    }

    public void setToJobCount(String toJobCount) {
        this.toJobCount = toJobCount;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getOrganisationId() {
        return organizationUid;
    }

    public void setOrganisationId(String organisationId) {
        this.organizationUid = organisationId;
    }
}
