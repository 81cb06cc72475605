/*
 * Describes a job for Gson to serialize, with each annotated field under its own snake_case key;
 * JobWrapper nests it under the job key. Every field is set through a plain setter, and nothing is
 * read back, validated or converted here, so dates and times go out as the strings the caller
 * gives. Unset fields stay null except jobTags, which starts as an empty list.
 */
package jobs.model;

import com.google.gson.annotations.SerializedName;

import app.inventory.JobProductRequest;
import app.model.request.CustomFieldRequest;

import java.util.ArrayList;
import java.util.List;

public final class JobRequest
{
    @SerializedName("prefix")
    private String prefix;

    /**
     * With no SerializedName, Gson names this key after the field, reference, under its default
     * naming policy.
     */
    String reference;

    @SerializedName("parent_job")
    private String parentJob;

    @SerializedName("job_title")
    private String jobTitle;

    @SerializedName("job_type")
    private String jobType;

    @SerializedName("job_description")
    private String jobDescription;

    @SerializedName("asset")
    private String asset;

    @SerializedName("job_recurrence")
    private String jobRecurrence;

    @SerializedName("job_category")
    private String jobCategory;

    @SerializedName("job_priority")
    private String jobPriority;

    @SerializedName("assigned_to")
    private List<AssignmentRef> assignedTo;

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("scheduled_start_time")
    private String scheduledStartTime;

    @SerializedName("scheduled_end_time")
    private String scheduledEndTime;

    /**
     * setProperty, setOrganization and setParentJob store the id string they receive exactly as
     * given.
     */
    @SerializedName("property")
    private String property;

    @SerializedName("service_contract")
    private String serviceContract;

    /**
     * Starts empty, so an unset tag list is written as [] instead of being left out; setJobTags
     * replaces it, and passing null drops the key unless nulls are serialized.
     */
    @SerializedName("job_tags")
    private List<String> jobTags = new ArrayList<>();

    @SerializedName("organization")
    private String organization;

    @SerializedName("custom_fields")
    private List<CustomFieldRequest> customFields;

    /**
     * customerUid and the nested customer object are set independently; if both are set, both keys
     * are written.
     */
    @SerializedName("customer_uid")
    private String customerUid;

    @SerializedName("customer")
    private CustomerInfo customer;

    @SerializedName("products")
    private List<JobProductRequest> products;

    public void setAsset(String asset)
    {
        this.asset = asset;
    }

    public void setServiceContract(String serviceContract)
    {
        this.serviceContract = serviceContract;
    }

    public void setCustomer(CustomerInfo customer)
    {
        this.customer = customer;
    }

    public void setCustomerUid(String customerId)
    {
        this.customerUid = customerId;
    }

    public void setDueDate(String dueDate)
    {
        this.dueDate = dueDate;
    }

    public void setScheduledEndTime(String scheduledEndTime)
    {
        this.scheduledEndTime = scheduledEndTime;
    }

    /**
     * The list setters store the caller's own list without copying it, so later changes to that
     * list show up in the payload.
     */
    public void setAssignedTo(List<AssignmentRef> assignmentRef)
    {
        this.assignedTo = assignmentRef;
    }

    public void setJobCategory(String category)
    {
        this.jobCategory = category;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public void setCustomFields(List<CustomFieldRequest> customFields)
    {
        this.customFields = customFields;
    }

    public void setJobDescription(String description)
    {
        this.jobDescription = description;
    }

    public void setJobPriority(String priority)
    {
        this.jobPriority = priority;
    }

    public void setJobTags(List<String> tags)
    {
        this.jobTags = tags;
    }

    public void setJobTitle(String title)
    {
        this.jobTitle = title;
    }

    public void setJobType(String jobType)
    {
        this.jobType = jobType;
    }

    public void setOrganization(String organizationId)
    {
        this.organization = organizationId;
    }

    public void setParentJob(String parentJobId)
    {
        this.parentJob = parentJobId;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public void setProducts(List<JobProductRequest> products)
    {
        this.products = products;
    }

    public void setProperty(String propertyId)
    {
        this.property = propertyId;
    }

    public void setScheduledStartTime(String scheduledStartTime)
    {
        this.scheduledStartTime = scheduledStartTime;
    }
}
