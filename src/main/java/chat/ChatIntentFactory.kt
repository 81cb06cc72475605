/*
 * Builds an intent that opens the chat messaging screen, and ignores the key. Visitor name and
 * email come from preferences. When a company name is stored, the tags naming other apps are
 * removed, and the company tag and this app's tag are added. The chat runs with offline and
 * pre-chat forms turned off.
 */
package chat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.intent.IntentResolver
import app.intent.ViewIntent
import app.prefs.PreferencesHelper
import app.resources.ids.StringRes
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.Providers
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

class ChatIntentFactory(private val preferencesHelper: PreferencesHelper) :
    IntentResolver<ViewIntent.Logout> {
    override fun createIntent(context: Context, key: ViewIntent.Logout): Intent {
        // Throws if the chat SDK returns no providers.
        val provider: Providers = Chat.INSTANCE.providers()!!

        val visitorInfo = VisitorInfo.builder()
            .withName(preferencesHelper.userName)
            .withEmail(preferencesHelper.userEmail)
            .build()


        // With no profile provider, visitor info and tags are skipped but the intent is still
        // built.
        provider.profileProvider()?.apply {
            setVisitorInfo(visitorInfo, null)

            // Tags change only when a company name is stored.
            if (!TextUtils.isEmpty(preferencesHelper.companyName)) {
                val tag = "Company Name: " + preferencesHelper.companyName
                val appAndroidTenantTag = "App: Acme Manager - Android"
                val appIosTenantTag = "App: Acme Manager - iOS"
                // Removes the tags for the other apps before adding this one, so the visitor ends
                // up with only this app's tag; null means no callback.
                removeVisitorTags(
                    mutableListOf(
                        "App: Acme Pro - iOS", "App: Acme Pro - Android",
                        appIosTenantTag,
                        "App: Acme Time - Android", "App: Acme Time - iOS"
                    ), null
                )
                addVisitorTags(mutableListOf(tag, appAndroidTenantTag), null)
            }
        }
        // This configuration is passed into the intent built below.
        val build = ChatConfiguration.builder()
            .withOfflineFormEnabled(false)
            .withPreChatFormEnabled(false).build();

        val intent = MessagingActivity.builder()
            .withToolbarTitleRes(StringRes.chatTitle)
            .withMultilineResponseOptionsEnabled(true)
            .withEngines(
                ChatEngine.engine()
            )
            .intent(context, build)
        return intent
    }
}
