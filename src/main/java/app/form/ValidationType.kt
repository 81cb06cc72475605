/*
 * The kinds of check a FormItem can declare through validationType.
 */
package app.form

enum class ValidationType {
    NUMBER,
    EMAIl,
    URL
}
