/*
 * Builds a User from the values stored in PreferencesHelper, using the primary constructor, so the
 * phone numbers, empCode, accessRole, skills and role stay null and isSelected stays false.
 */
package app.user

import app.prefs.PreferencesHelper

/**
 * Converts [PreferencesHelper] model to [User]
 *
 */
object UserFactory {
    fun createFromPreferences(preferencesHelper: PreferencesHelper) =
        User(
            preferencesHelper.userId,
            preferencesHelper.firstName,
            preferencesHelper.lastName,
            preferencesHelper.userEmail,
            preferencesHelper.profileImageUrl,
            designation = preferencesHelper.designation
        )
}
