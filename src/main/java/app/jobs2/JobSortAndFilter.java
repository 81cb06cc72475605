/*
 * Keeps every sort, page and filter value of a job list in one mutable object. An unset filter is
 * null, or an empty string, and the page starts at 1. The Parcel constructor and writeToParcel
 * walk the fields in one fixed order, and copyFrom walks the same list, which reset uses to go
 * back to a fresh instance while keeping the sort. Alias setters write the same fields as the
 * plain ones, so the last call wins whichever name it used. getFilterCount checks the fields
 * through isSet.
 */
package app.jobs2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort order, page and filters of a job list. The filter screens fill it, it travels between
 * screens as a Parcelable and is saved as JSON, and the job requests read it. Several setters and
 * getters are other names for the same value (sortType is sortOrder, fromDate is startDate, ...).
 * {@link #getFilterCount()} counts the filters that are set; sort order and page are no filters.
 */
public class JobSortAndFilter implements Parcelable {

    /** Field the list is sorted by. */
    private String sortBy;
    /** ASC or DESC. */
    private String sortOrder;
    /**
     * Lists start at page 1; a new instance, resetPagination and reset all return here.
     */
    private int page = 1;
    /** Search text. */
    private String keyword;
    private String categoryUid;
    private String jobStatusUid;
    private String jobStatusType;
    /** Comma-separated status types of the quick status chips. */
    private String statusFilter;
    /** Label of the status filtered by. */
    private String status;
    private String priority;
    /**
     * Starts as an empty list, so removeTag and the count work on a new instance. setTags or a
     * parcel holding null can make it null, and both of those methods accept that.
     */
    private List<String> tags = new ArrayList<>();
    /** TODAY, THIS_WEEK, THIS_MONTH or CUSTOM_RANGE. */
    private String filterByDate;
    /** Position of the date choice in its dropdown. */
    private Integer filterByDatePos;
    private String startDate;
    private String endDate;
    /**
     * Not counted by getFilterCount, like filterByDatePos, the stored names and the custom field's
     * value, type and index.
     */
    private Integer dayOffset;
    /** ASSIGNED or UNASSIGNED. */
    private String assignmentStatus;
    /** HAPPY, NEUTRAL or UNHAPPY. */
    private String customerFeedback;
    private String scheduleStatus;
    /**
     * A Boolean, so false still counts as a set filter; only null is unset.
     */
    private Boolean recurring;
    private String assignedToUid;
    private String assignedToName;
    private String teamUid;
    private String teamName;
    private String createdByUid;
    private String createdByName;
    private String createdDate;
    private String createdFrom;
    private String createdTo;
    private String customerUid;
    private String customerType;
    private String propertyUid;
    private String organizationUid;
    private String recurringJobUid;
    private String contractId;
    private String assetUid;
    private String customFieldName;
    private String customFieldValue;
    private String customFieldType;
    private Integer customFieldIndex;
    /** Custom-field filter as JSON. */
    private String customFieldFilter;
    private String dueDateFrom;
    private String dueDateTo;
    /**
     * An Integer, so 0 counts as set; only null is unset. scheduleFrom and scheduleTo are not
     * counted.
     */
    private Integer scheduleType;
    private String scheduleFrom;
    private String scheduleTo;
    private String additionalFilter;
    private String secondaryFilter;
    /** Uid of the saved quick filter this one was built from. */
    private String uid;
    /**
     * Neither uid nor filterName counts as a filter.
     */
    private String filterName;

    public JobSortAndFilter() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one must
     * go at the same position in the other, or every later field is read from the wrong slot.
     */
    protected JobSortAndFilter(Parcel in) {
        sortBy = in.readString();
        sortOrder = in.readString();
        page = in.readInt();
        keyword = in.readString();
        categoryUid = in.readString();
        jobStatusUid = in.readString();
        jobStatusType = in.readString();
        statusFilter = in.readString();
        status = in.readString();
        priority = in.readString();
        // Pairs with writeStringList: an empty list comes back empty and a null list comes back
        // null.
        tags = in.createStringArrayList();
        filterByDate = in.readString();
        // Boxed values go through writeValue and readValue, so a null survives the parcel, which
        // readInt could not carry.
        filterByDatePos = (Integer) in.readValue(Integer.class.getClassLoader());
        startDate = in.readString();
        endDate = in.readString();
        dayOffset = (Integer) in.readValue(Integer.class.getClassLoader());
        assignmentStatus = in.readString();
        customerFeedback = in.readString();
        scheduleStatus = in.readString();
        recurring = (Boolean) in.readValue(Boolean.class.getClassLoader());
        assignedToUid = in.readString();
        assignedToName = in.readString();
        teamUid = in.readString();
        teamName = in.readString();
        createdByUid = in.readString();
        createdByName = in.readString();
        createdDate = in.readString();
        createdFrom = in.readString();
        createdTo = in.readString();
        customerUid = in.readString();
        customerType = in.readString();
        propertyUid = in.readString();
        organizationUid = in.readString();
        recurringJobUid = in.readString();
        contractId = in.readString();
        assetUid = in.readString();
        customFieldName = in.readString();
        customFieldValue = in.readString();
        customFieldType = in.readString();
        customFieldIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        customFieldFilter = in.readString();
        dueDateFrom = in.readString();
        dueDateTo = in.readString();
        scheduleType = (Integer) in.readValue(Integer.class.getClassLoader());
        scheduleFrom = in.readString();
        scheduleTo = in.readString();
        additionalFilter = in.readString();
        secondaryFilter = in.readString();
        uid = in.readString();
        filterName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortBy);
        dest.writeString(sortOrder);
        // page is a primitive int and is read back with readInt at the same position.
        dest.writeInt(page);
        dest.writeString(keyword);
        dest.writeString(categoryUid);
        dest.writeString(jobStatusUid);
        dest.writeString(jobStatusType);
        dest.writeString(statusFilter);
        dest.writeString(status);
        dest.writeString(priority);
        dest.writeStringList(tags);
        dest.writeString(filterByDate);
        dest.writeValue(filterByDatePos);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeValue(dayOffset);
        dest.writeString(assignmentStatus);
        dest.writeString(customerFeedback);
        dest.writeString(scheduleStatus);
        dest.writeValue(recurring);
        dest.writeString(assignedToUid);
        dest.writeString(assignedToName);
        dest.writeString(teamUid);
        dest.writeString(teamName);
        dest.writeString(createdByUid);
        dest.writeString(createdByName);
        dest.writeString(createdDate);
        dest.writeString(createdFrom);
        dest.writeString(createdTo);
        dest.writeString(customerUid);
        dest.writeString(customerType);
        dest.writeString(propertyUid);
        dest.writeString(organizationUid);
        dest.writeString(recurringJobUid);
        dest.writeString(contractId);
        dest.writeString(assetUid);
        dest.writeString(customFieldName);
        dest.writeString(customFieldValue);
        dest.writeString(customFieldType);
        dest.writeValue(customFieldIndex);
        dest.writeString(customFieldFilter);
        dest.writeString(dueDateFrom);
        dest.writeString(dueDateTo);
        dest.writeValue(scheduleType);
        dest.writeString(scheduleFrom);
        dest.writeString(scheduleTo);
        dest.writeString(additionalFilter);
        dest.writeString(secondaryFilter);
        dest.writeString(uid);
        dest.writeString(filterName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this public static field named CREATOR.
     */
    public static final Creator<JobSortAndFilter> CREATOR = new Creator<JobSortAndFilter>() {
        @Override
        public JobSortAndFilter createFromParcel(Parcel in) {
            return new JobSortAndFilter(in);
        }

        @Override
        public JobSortAndFilter[] newArray(int size) {
            return new JobSortAndFilter[size];
        }
    };

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getJobStatusUid() {
        return jobStatusUid;
    }

    public void setJobStatusUid(String jobStatusUid) {
        this.jobStatusUid = jobStatusUid;
    }

    public String getJobStatusType() {
        return jobStatusType;
    }

    public void setJobStatusType(String jobStatusType) {
        this.jobStatusType = jobStatusType;
    }

    public String getStatusFilter() {
        return statusFilter;
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this filter and its count.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list, not a copy; a later change to that list shows here.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getFilterByDate() {
        return filterByDate;
    }

    public void setFilterByDate(String filterByDate) {
        this.filterByDate = filterByDate;
    }

    public Integer getFilterByDatePos() {
        return filterByDatePos;
    }

    public void setFilterByDatePos(Integer filterByDatePos) {
        this.filterByDatePos = filterByDatePos;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(Integer dayOffset) {
        this.dayOffset = dayOffset;
    }

    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    public String getCustomerFeedback() {
        return customerFeedback;
    }

    public void setCustomerFeedback(String customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public Boolean getRecurring() {
        return recurring;
    }

    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }

    public String getAssignedToUid() {
        return assignedToUid;
    }

    public void setAssignedToUid(String assignedToUid) {
        this.assignedToUid = assignedToUid;
    }

    public String getAssignedToName() {
        return assignedToName;
    }

    public void setAssignedToName(String assignedToName) {
        this.assignedToName = assignedToName;
    }

    public String getTeamUid() {
        return teamUid;
    }

    public void setTeamUid(String teamUid) {
        this.teamUid = teamUid;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getCreatedByUid() {
        return createdByUid;
    }

    public void setCreatedByUid(String createdByUid) {
        this.createdByUid = createdByUid;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public String getCreatedTo() {
        return createdTo;
    }

    public void setCreatedTo(String createdTo) {
        this.createdTo = createdTo;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getPropertyUid() {
        return propertyUid;
    }

    public void setPropertyUid(String propertyUid) {
        this.propertyUid = propertyUid;
    }

    public String getRecurringJobUid() {
        return recurringJobUid;
    }

    public void setRecurringJobUid(String recurringJobUid) {
        this.recurringJobUid = recurringJobUid;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getAssetUid() {
        return assetUid;
    }

    public void setAssetUid(String assetUid) {
        this.assetUid = assetUid;
    }

    public String getCustomFieldName() {
        return customFieldName;
    }

    public void setCustomFieldName(String customFieldName) {
        this.customFieldName = customFieldName;
    }

    public String getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(String customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public String getCustomFieldType() {
        return customFieldType;
    }

    public void setCustomFieldType(String customFieldType) {
        this.customFieldType = customFieldType;
    }

    public Integer getCustomFieldIndex() {
        return customFieldIndex;
    }

    public void setCustomFieldIndex(Integer customFieldIndex) {
        this.customFieldIndex = customFieldIndex;
    }

    public String getCustomFieldFilter() {
        return customFieldFilter;
    }

    public void setCustomFieldFilter(String customFieldFilter) {
        this.customFieldFilter = customFieldFilter;
    }

    public String getDueDateFrom() {
        return dueDateFrom;
    }

    public void setDueDateFrom(String dueDateFrom) {
        this.dueDateFrom = dueDateFrom;
    }

    public String getDueDateTo() {
        return dueDateTo;
    }

    public void setDueDateTo(String dueDateTo) {
        this.dueDateTo = dueDateTo;
    }

    public Integer getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(Integer scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleFrom() {
        return scheduleFrom;
    }

    public void setScheduleFrom(String scheduleFrom) {
        this.scheduleFrom = scheduleFrom;
    }

    public String getScheduleTo() {
        return scheduleTo;
    }

    public void setScheduleTo(String scheduleTo) {
        this.scheduleTo = scheduleTo;
    }

    public String getAdditionalFilter() {
        return additionalFilter;
    }

    public void setAdditionalFilter(String additionalFilter) {
        this.additionalFilter = additionalFilter;
    }

    public String getSecondaryFilter() {
        return secondaryFilter;
    }

    public void setSecondaryFilter(String secondaryFilter) {
        this.secondaryFilter = secondaryFilter;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * The getters from here to getFilterUid read fields above under other names: sortType is
     * sortOrder; search, query and searchQuery are keyword; dateFilter is filterByDate;
     * filterByStartDate and fromDate are startDate; filterByEndDate is endDate; assigneeUid is
     * assignedToUid; and filterUid is uid.
     */
    public String getSortType() {
        return sortOrder;
    }

    public String getSearch() {
        return keyword;
    }

    public String getQuery() {
        return keyword;
    }

    public String getSearchQuery() {
        return keyword;
    }

    public void setSearchQuery(String value) {
        this.keyword = value;
    }

    /**
     * Sets the uid and name together, like setAssignedTo.
     */
    public void setEmployeeFilter(String assignedToUid, String assignedToName) {
        this.assignedToUid = assignedToUid;
        this.assignedToName = assignedToName;
    }

    public String getDateFilter() {
        return filterByDate;
    }

    public String getFilterByStartDate() {
        return startDate;
    }

    public String getFilterByEndDate() {
        return endDate;
    }

    public String getFromDate() {
        return startDate;
    }

    public String getAssigneeUid() {
        return assignedToUid;
    }

    public String getFilterUid() {
        return uid;
    }

    /**
     * Writes sortOrder; setSorterName below writes sortBy.
     */
    public void setSortType(String value) {
        this.sortOrder = value;
    }

    public void setSorterName(String value) {
        this.sortBy = value;
    }

    public void setQuery(String value) {
        this.keyword = value;
    }

    public void setCategory(String value) {
        this.categoryUid = value;
    }

    /**
     * Both this and setJobStatus write jobStatusUid, not status or jobStatusType: after
     * setJobStatus("x"), getStatus() is unchanged.
     */
    public void setStatusUid(String value) {
        this.jobStatusUid = value;
    }

    public void setJobStatus(String value) {
        this.jobStatusUid = value;
    }

    public void setDateFilter(String value) {
        this.filterByDate = value;
    }

    /**
     * Writes filterByDate, the same field as setDateFilter and setFilterByDate.
     */
    public void setDateRangeType(String value) {
        this.filterByDate = value;
    }

    public void setFilterByStartDate(String value) {
        this.startDate = value;
    }

    /**
     * setFilterByStartDate, setFromDate and setFilterStartDate all write startDate; the three
     * end-date setters below all write endDate.
     */
    public void setFromDate(String value) {
        this.startDate = value;
    }

    public void setFilterStartDate(String value) {
        this.startDate = value;
    }

    public void setFilterByEndDate(String value) {
        this.endDate = value;
    }

    public void setToDate(String value) {
        this.endDate = value;
    }

    public void setFilterEndDate(String value) {
        this.endDate = value;
    }

    /**
     * Writes assignmentStatus.
     */
    public void setAssigned(String value) {
        this.assignmentStatus = value;
    }

    public void setFeedback(String value) {
        this.customerFeedback = value;
    }

    /**
     * Writes scheduleStatus, not scheduleType, and the two count separately.
     */
    public void setScheduled(String value) {
        this.scheduleStatus = value;
    }

    public void setRecurrence(Boolean value) {
        this.recurring = value;
    }

    public void setAssigneeUid(String value) {
        this.assignedToUid = value;
    }

    public void setTeamId(String value) {
        this.teamUid = value;
    }

    /**
     * Writes createdDate, which counts separately from the createdFrom and createdTo range.
     */
    public void setCreatedAt(String value) {
        this.createdDate = value;
    }

    public void setCustomer(String value) {
        this.customerUid = value;
    }

    /**
     * Writes customFieldFilter, which counts on its own apart from customFieldName.
     */
    public void setCustomFieldJson(String value) {
        this.customFieldFilter = value;
    }

    public void setJobTags(List<String> value) {
        this.tags = value;
    }

    /**
     * Writes uid, the uid that getFilterUid reads.
     */
    public void setFilterUid(String value) {
        this.uid = value;
    }

    /** Starts the list again from its first page. */
    public void resetPagination() {
        // Only the page changes; every filter and the sort stay as they are.
        page = 1;
    }

    /**
     * The uid counts as a filter; the name is only kept for display.
     */
    public void setAssignedTo(String uid, String name) {
        assignedToUid = uid;
        assignedToName = name;
    }

    public void setUser(String uid, String name) {
        // setUser and setEmployee both go through setAssignedTo, so they set the same two fields.
        setAssignedTo(uid, name);
    }

    public void setEmployee(String uid, String name) {
        setAssignedTo(uid, name);
    }

    public void setTeam(String uid, String name) {
        // Only teamUid counts; teamName is not counted.
        teamUid = uid;
        teamName = name;
    }

    public void setAssignedToTeam(String uid, String name) {
        setTeam(uid, name);
    }

    public void setCreatedBy(String uid, String name) {
        // Only createdByUid counts; createdByName is not counted.
        createdByUid = uid;
        createdByName = name;
    }

    public void setDueDateRange(String from, String to) {
        // Either bound alone counts as one filter, and both together still count as one.
        dueDateFrom = from;
        dueDateTo = to;
    }

    /** One custom field filtered by: its value, field type, label and position in the dropdown. */
    public void setCustomField(String value, String type, String name, Integer index) {
        // Only the name counts, so a value given with a null name adds nothing to the count unless
        // customFieldFilter is set.
        customFieldValue = value;
        customFieldType = type;
        customFieldName = name;
        customFieldIndex = index;
    }

    public void removeTag(String tag) {
        // A null list is left as it is; List.remove takes out only the first equal entry, and a
        // tag that is not there changes nothing.
        if (tags != null) {
            tags.remove(tag);
        }
    }

    /** Clears every filter and goes back to the first page; the sort order stays. */
    public void reset() {
        // For example, a filter sorted by a field in DESC order, on page 3 and with a keyword,
        // keeps its sort but returns to page 1 with no keyword and a count of 0.
        String keepSortBy = sortBy;
        String keepSortOrder = sortOrder;
        // A fresh instance supplies the defaults, so tags becomes a new empty list not shared with
        // any other filter.
        copyFrom(new JobSortAndFilter());
        sortBy = keepSortBy;
        sortOrder = keepSortOrder;
    }

    /**
     * Copies every field by reference, so this object shares the other's tags list. A field left
     * out here would survive reset.
     */
    private void copyFrom(JobSortAndFilter other) {
        sortBy = other.sortBy;
        sortOrder = other.sortOrder;
        page = other.page;
        keyword = other.keyword;
        categoryUid = other.categoryUid;
        jobStatusUid = other.jobStatusUid;
        jobStatusType = other.jobStatusType;
        statusFilter = other.statusFilter;
        status = other.status;
        priority = other.priority;
        tags = other.tags;
        filterByDate = other.filterByDate;
        filterByDatePos = other.filterByDatePos;
        startDate = other.startDate;
        endDate = other.endDate;
        dayOffset = other.dayOffset;
        assignmentStatus = other.assignmentStatus;
        customerFeedback = other.customerFeedback;
        scheduleStatus = other.scheduleStatus;
        recurring = other.recurring;
        assignedToUid = other.assignedToUid;
        assignedToName = other.assignedToName;
        teamUid = other.teamUid;
        teamName = other.teamName;
        createdByUid = other.createdByUid;
        createdByName = other.createdByName;
        createdDate = other.createdDate;
        createdFrom = other.createdFrom;
        createdTo = other.createdTo;
        customerUid = other.customerUid;
        customerType = other.customerType;
        propertyUid = other.propertyUid;
        organizationUid = other.organizationUid;
        recurringJobUid = other.recurringJobUid;
        contractId = other.contractId;
        assetUid = other.assetUid;
        customFieldName = other.customFieldName;
        customFieldValue = other.customFieldValue;
        customFieldType = other.customFieldType;
        customFieldIndex = other.customFieldIndex;
        customFieldFilter = other.customFieldFilter;
        dueDateFrom = other.dueDateFrom;
        dueDateTo = other.dueDateTo;
        scheduleType = other.scheduleType;
        scheduleFrom = other.scheduleFrom;
        scheduleTo = other.scheduleTo;
        additionalFilter = other.additionalFilter;
        secondaryFilter = other.secondaryFilter;
        uid = other.uid;
        filterName = other.filterName;
    }

    /**
     * How many filters are set: each set value counts once, a date range (by choice or by start
     * and end dates), a created range, a due-date range and a non-empty tag list each count once.
     */
    public int getFilterCount() {
        // For example, a keyword, a start date and an end date, a createdFrom value, two tags and
        // recurring false count 1 + 1 + 1 + 1 + 1 = 5.
        int count = 0;
        if (isSet(keyword)) count++;
        if (isSet(categoryUid)) count++;
        if (isSet(jobStatusUid)) count++;
        if (isSet(jobStatusType)) count++;
        if (isSet(statusFilter)) count++;
        if (isSet(priority)) count++;
        if (isSet(assignmentStatus)) count++;
        if (isSet(customerFeedback)) count++;
        if (isSet(scheduleStatus)) count++;
        if (isSet(recurring)) count++;
        if (isSet(assignedToUid)) count++;
        if (isSet(teamUid)) count++;
        if (isSet(createdByUid)) count++;
        if (isSet(createdDate)) count++;
        if (isSet(customerUid)) count++;
        if (isSet(propertyUid)) count++;
        if (isSet(organizationUid)) count++;
        if (isSet(recurringJobUid)) count++;
        if (isSet(contractId)) count++;
        if (isSet(assetUid)) count++;
        if (isSet(customFieldName)) count++;
        if (isSet(customFieldFilter)) count++;
        if (isSet(scheduleType)) count++;
        // TODAY alone, or CUSTOM_RANGE with both dates, counts once.
        if (isSet(filterByDate) || isSet(startDate) || isSet(endDate)) count++;
        if (isSet(createdFrom) || isSet(createdTo)) count++;
        if (isSet(dueDateFrom) || isSet(dueDateTo)) count++;
        // The number of tags does not matter: a list of three tags adds one.
        if (tags != null && !tags.isEmpty()) count++;
        return count;
    }

    public int activeFilterCount() {
        // Another name for getFilterCount.
        return getFilterCount();
    }

    private static boolean isSet(Object value) {
        // Null and "" are unset; any other value counts, including " ", false and 0.
        return value != null && !(value instanceof String && ((String) value).isEmpty());
    }
}
