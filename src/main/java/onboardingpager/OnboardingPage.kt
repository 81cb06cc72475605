package onboardingpager

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * One onboarding page: its texts, background colour, picture and icon.
 */
data class OnboardingPage(
    val title: String,
    val description: String,
    @ColorInt val backgroundColor: Int,
    @DrawableRes val image: Int,
    @DrawableRes val icon: Int
)
