/*
 * Lists app modules with the keys used to match enabled-module strings.
 */
package app.config2

enum class ModuleType(val moduleName: String) {
    ESTIMATES("ESTIMATES"),
    INVOICE("INVOICE"),
    JOBS("JOB"),
    MAPS("MAPS"),
    CUSTOMERS("CUSTOMER"),
    PRODUCTS("PRODUCTS"),
    ORGANIZATION("ORGANIZATION"),
    PROPERTY("PROPERTY"),
    SERVICE_CONTRACTS("SERVICE_CONTRACTS"),
    ASSETS("ASSETS"),
    TIMESHEET("TIMESHEET"),
    USER("USER");

    companion object {
        fun fromModuleName(value: String): ModuleType {
            // Throws NoSuchElementException when no module has that name.
            return values().first { it.moduleName == value }
        }
    }
}
