package app.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentOnboarding1Binding
import app.onboarding.OnboardingFragmentBinder
import app.screenshot.AppPreferences.getPreferences
import com.telriro.premiumhelper.PremiumHelper

/** An intro page. Its continue button ends the intro and lands on the main screen. */
class OnboardingPageFragment : Fragment() {

    @Suppress("UNCHECKED_CAST")
    private val binding: FragmentOnboarding1Binding by lazy(OnboardingFragmentBinder(this, 1) as () -> FragmentOnboarding1Binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnContinue.setOnClickListener {
            val premiumHelper = PremiumHelper.getInstance()
            premiumHelper.preferences.setOnboardingComplete()
            // The main screen logs its first landing once (MainActivity reads and clears this flag).
            getPreferences(requireContext()).edit().putBoolean("KEY_LAND_TO_MAIN_SCREEN", true).apply()
            startActivity(Intent(requireActivity(), premiumHelper.configuration.appConfig.mainActivityClass))
            requireActivity().finish()
        }
    }
}
