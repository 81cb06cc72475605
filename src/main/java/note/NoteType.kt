/*
 * Note categories, each mapped to an uppercase snake_case type string.
 */
package note

enum class NoteType(val type: String) {
    JobNote("JOB_NOTE"),
    CustomerNote("CUSTOMER_NOTE"),
    CustomerSignature("CUSTOMER_SIGNATURE"),
    UserEnrollment("USER_ENROLLMENT"),
    Others("OTHERS")
}
