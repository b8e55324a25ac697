package app.screen

import app.offers.Offer
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a premium screen, launched in the delegate's scope: [skus] names the SKUs to fetch, their
 * offers come from the billing layer, [toUiState] maps them into the screen's state, then
 * [onLoaded] runs with that state. The delegate keeps it for [PremiumScreenDelegate.refresh].
 */
class ScreenLoadCoroutine<T>(
    private val delegate: PremiumScreenDelegate<T>,
    private val skus: suspend () -> List<String>,
    private val toUiState: (List<Offer>) -> T,
    private val onLoaded: suspend (T) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delegate.load = this
        val offers = delegate.loadOffers(skus())
        val uiState = toUiState(offers)
        delegate.showContent(uiState)
        onLoaded(uiState)
    }
}
