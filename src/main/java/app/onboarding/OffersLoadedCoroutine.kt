package app.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs once the paywall's offers are loaded: a one-time offer starts its countdown on the main thread. */
class OffersLoadedCoroutine(private val viewModel: PremiumViewModel) : suspend (PremiumUiSuccessState) -> Unit {

    override suspend fun invoke(uiState: PremiumUiSuccessState) {
        if (uiState.isOneTimeOfferAvailable && !uiState.isStartLikeAPro) {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, OneTimeOfferTimerCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
