/*
 * Top-level company configuration that Gson fills from JSON, grouping customer, job, timesheet,
 * scheduling, estimate, work-hour, invoice and unit settings as nested objects. Public sections
 * have private setters, so other code can read them but not replace them. The uid, timestamps and
 * business hours are fully private and nothing in the class exposes them. Any section absent from
 * the JSON stays null.
 */
package app.config

import com.google.gson.annotations.SerializedName

class CompanyConfiguration {
    @SerializedName("company_config_uid")
    private var companyConfigUid: String? = null

    @SerializedName("updated_at")
    private var updatedAt: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("customers")
    var customers: CustomerConfiguration? = null
        private set

    @SerializedName("jobs")
    var jobs: JobConfiguration? = null
        private set

    @SerializedName("timesheet")
    var timesheet: RecurringJob? = null
        private set

    @SerializedName("scheduling")
    var scheduling: SchedulingConfiguration? = null
        private set

    @SerializedName("business_hours")
    private var businessHours: BusinessHours? = null

    @SerializedName("estimate")
    var estimate: EstimateConfiguration? = null
        private set

    @SerializedName("work_hours")
    var workHourSettings: WorkHourSettings? = null
        private set

    @SerializedName("invoice")
    var invoice: InvoiceConfiguration? = null
        private set

    @SerializedName("units")
    var units: CompanyUnits? = null
        private set
}
