/*
 * Feeds the intro's ViewPager2 exactly one page; createFragment ignores position, so raising the
 * count would repeat the same fragment.
 */
package onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pages.OnboardingPageFragment

/** The intro's pages: one page, bound from fragment_onboarding_1. */
class OnboardingAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = OnboardingPageFragment()
}
