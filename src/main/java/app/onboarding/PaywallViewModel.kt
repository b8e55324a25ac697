package app.onboarding

import android.app.Application
import androidx.lifecycle.SavedStateHandle

/** The paywall's view model: the premium screen opened by PremiumHelper.showPremiumOffering. */
class PaywallViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    PremiumViewModel(application, savedStateHandle)
