package app.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentOnboarding1Binding
import app.onboarding.OnboardingFragmentBinder
import com.telriro.premiumhelper.PremiumHelper

/** An intro page. Its continue button ends the intro and opens the main screen. */
class OnboardingPageFragment : Fragment() {

    @Suppress("UNCHECKED_CAST")
    private val binding: FragmentOnboarding1Binding by lazy(OnboardingFragmentBinder(this, 1) as () -> FragmentOnboarding1Binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnContinue.setOnClickListener {
            val premiumHelper = PremiumHelper.getInstance()
            premiumHelper.preferences.setOnboardingComplete()
            startActivity(Intent(requireActivity(), premiumHelper.configuration.appConfig.mainActivityClass))
            requireActivity().finish()
        }
    }
}
