package app.config

import ee.c_2

/**
 * Section fields can be read outside but set only inside this class; the uid, timestamps and
 * business hours have no reader.
 */
class CompanyConfiguration {
    @c_2("company_config_uid")
    private var companyConfigUid: String? = null

    @c_2("updated_at")
    private var updatedAt: String? = null

    @c_2("created_at")
    private var createdAt: String? = null

    @c_2("customers")
    var customers: CustomerConfiguration? = null
        private set

    @c_2("jobs")
    var jobs: JobConfiguration? = null
        private set

    @c_2("timesheet")
    var timesheet: RecurringJob? = null
        private set

    @c_2("business_hours")
    private var businessHours: BusinessHours? = null

    @c_2("estimate")
    var estimate: EstimateConfiguration? = null
        private set

    @c_2("invoice")
    var invoice: InvoiceConfiguration? = null
        private set
}
