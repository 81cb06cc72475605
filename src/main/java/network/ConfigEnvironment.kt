/*
 * Lists the config endpoint URL for each environment, which ConfigRequestMatcher compares exactly.
 */
package network

enum class ConfigEnvironment(val url: String) {
    STAGING("https://staging-dc.fieldapp.example/config"),
    LIVE("https://accounts.fieldapp.example/api/config"),
}
