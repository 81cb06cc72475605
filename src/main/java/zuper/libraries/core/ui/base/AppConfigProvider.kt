package zuper.libraries.core.ui.base

/**
 * What screens ask of the Application through the application context.
 */
interface AppConfigProvider {

    /** Sets up the app-level configuration again; the login screen calls it when it opens. */
    fun initAppConfig()

    /** The key for the Places SDK. */
    fun placesApiKey(): String
}
