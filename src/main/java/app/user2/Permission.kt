/*
 * Defines each grantable action as a singleton object carrying a fixed dotted name, grouped by
 * area under nested sealed classes. PermissionChecker compares only the name string against
 * ConfigManager.moduleNames, so the grouping classes serve `when` matching and type checks, not
 * the lookup itself.
 */
package app.user2

/**
 * Permission - Sealed hierarchy of permission names.
 *
 * Each permission has a `name` string.
 * PermissionChecker looks up these names in the configured module names
 * and decides whether the current user is allowed to perform a given action.
 */
sealed class Permission(val name: String) {

    // ------ Customer permissions ------
    sealed class CustomerPermission(name: String) : Permission(name) {
        /**
         * Create permissions use the ".new" suffix, not ".create": a config entry must carry this
         * exact name, so moduleNames holding "customer.create" would not grant CustomerCreate.
         */
        object CustomerCreate : CustomerPermission("customer.new")
        object CustomerUpdate : CustomerPermission("customer.update")
    }

    // ------ Invoice permissions ------
    sealed class InvoicePermission(name: String) : Permission(name) {
        object InvoiceArchive : InvoicePermission("invoice.archive")
        object InvoiceUpdate : InvoicePermission("invoice.update")
        /**
         * PermissionChecker.canConvertEstimate requires this together with
         * EstimateConvertToInvoice, so denying it also blocks estimate conversion.
         */
        object InvoiceCreate : InvoicePermission("invoice.new")
        object InvoiceUpdateStatus : InvoicePermission("invoice.update_status")
    }

    // ------ Job / Work-order permissions ------
    sealed class JobPermission(name: String) : Permission(name) {
        object JobCreate : JobPermission("job.new")
        object JobNewNote : JobPermission("job.new_note")
        object JobPrintShare : JobPermission("job.print_share")
        object JobReschedule : JobPermission("job.reschedule")
        object JobStatusRollback : JobPermission("job.status_rollback")
        object JobSchedule : JobPermission("job.schedule")
        object JobUpdateAssignment : JobPermission("job.update_assignment")
        object JobUpdate : JobPermission("job.update")
        object JobUpdateStatus : JobPermission("job.update_status")
    }

    // ------ Estimate permissions ------
    sealed class EstimatePermission(name: String) : Permission(name) {
        object EstimateApproval : EstimatePermission("estimate.estimate_approval")
        object EstimateArchive : EstimatePermission("estimate.archive")
        object EstimateClone : EstimatePermission("estimate.clone")
        object EstimateConvertToInvoice : EstimatePermission("estimate.convert_to_invoice")
        object EstimateUpdate : EstimatePermission("estimate.update")
        object EstimateCreate : EstimatePermission("estimate.new")
    }

    // ------ Timesheet permissions ------
    sealed class TimesheetPermission(name: String) : Permission(name) {
        /**
         * Extends Permission directly rather than TimesheetPermission, so a check against
         * TimesheetPermission does not match it even though it is nested here.
         */
        object TimesheetDelete : Permission("timesheet.delete")
        object TimesheetManageEnrollments : TimesheetPermission("timesheet.manage_enrollments")
        object TimesheetNewEnrollment : TimesheetPermission("timesheet.new_enrollment")
        object TimesheetNewTimeoff : TimesheetPermission("timesheet.new_timeoff")
        object TimesheetDefaulters : TimesheetPermission("timesheet.defaulters")
    }
}
