package zuper.features.shared.htmleditor

/**
 * What the HTML editor edits; it picks the editor's title and the save question.
 */
enum class HtmlEditFor {
    EMAIL_BODY,
    CUSTOMER,
    JOB
}
