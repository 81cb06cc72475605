package app.user2

import app.config2.ConfigManager
import javax.inject.Inject

/**
 * PermissionChecker - Stateless permission resolver.
 *
 * Answers "is this permission granted to the current user" by looking up
 * the permission's name in the configured list of module names.
 *
 * If there are NO module names at all, access is unrestricted.
 */
class PermissionChecker @Inject constructor(private val configManager: ConfigManager) {

    private fun hasRestrictions(): Boolean {
        // Read on every call, so a changed module list applies immediately.
        return configManager.moduleNames.isNotEmpty()
    }

    /**
     * Check if a specific permission is granted.
     *
     * @param permission The permission (type: [Permission]) to check.
     * @return true if granted (or unrestricted), false if denied.
     */
    fun isPermitted(permission: Permission): Boolean {
        // An empty module list grants everything, including names not in the list.
        if (!hasRestrictions()) return true
        // Exact, case-sensitive string match; no prefix or wildcard matching.
        return configManager.moduleNames.contains(permission.name)
    }

    // ------ Convenience: composite / multi-permission checks ------

    /** Can the user convert an estimate to an invoice? (requires both perms) */
    fun canConvertEstimate(): Boolean {
        // Both must be granted; when unrestricted both checks pass.
        return isPermitted(Permission.EstimatePermission.EstimateConvertToInvoice)
            && isPermitted(Permission.InvoicePermission.InvoiceCreate)
    }
}
