package app.injection4

/**
 * What the invoice list screen hands its view model to be told of; the view model only holds it.
 */
interface InvoicesCallback
