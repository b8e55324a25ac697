package onboarding

/** Moves the intro pager; pages ask their activity through this. */
interface OnboardingNavigator {
    fun updatePager()
}
