package app.screen

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.billing.DisplayMode
import app.offers.Offer
import app.onboarding.NavigationEvent
import app.onboarding.PremiumUiState
import app.storage.AppStorage
import com.android.billingclient.api.BillingClient
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.Billing
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A premium screen's state and events: its offers from the billing layer, its UI state (loading,
 * then the mapped offers), the purchase of an offer and the close of the screen.
 */
class PremiumScreenDelegate<T>(
    @JvmField val scope: CoroutineScope,
    @JvmField val args: PremiumScreenArgs,
    dispatcher: CoroutineDispatcher?,
    displayMode: DisplayMode,
    /** Resource name of the screen's layout. */
    layoutName: String,
    storage: AppStorage,
) {
    /** Where the screen loads; the main thread unless given. */
    @JvmField
    val dispatcher: CoroutineDispatcher = dispatcher ?: Dispatchers.Main

    private val billing = Billing(storage.context)
    private val mutableState = MutableStateFlow<PremiumUiState<T>>(PremiumUiState.Loading)
    private val eventChannel = Channel<NavigationEvent>(Channel.BUFFERED)

    @JvmField
    val state: StateFlow<PremiumUiState<T>> = mutableState.asStateFlow()

    @JvmField
    val events: Flow<NavigationEvent> = eventChannel.receiveAsFlow()

    /** The offers loaded last, one per SKU, in the order of the SKUs. */
    @JvmField
    var offers: List<Offer> = emptyList()

    /** The load chain that ran last; [refresh] runs it again. */
    internal var load: ScreenLoadCoroutine<T>? = null

    suspend fun loadOffers(skus: List<String>): List<Offer> = billing.getOffers(skus).also { offers = it }

    /** Loads the screen again through the last load chain, showing the loading state first when [showLoading]. */
    fun refresh(showLoading: Boolean = true) {
        val chain = load ?: return
        if (showLoading) mutableState.value = PremiumUiState.Loading
        scope.launch(dispatcher, block = chain)
    }

    fun showContent(uiState: T) {
        mutableState.value = PremiumUiState.Success(uiState)
    }

    /** Asks the billing layer to buy [offer]; a failure is reported to the user. */
    fun purchase(offer: Offer, activity: Activity) {
        scope.launch(dispatcher) {
            val result = billing.purchase(activity, offer)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.w("PremiumHelper", "Purchase of $offer from ${args.source} failed: ${result.responseCode} ${result.debugMessage}")
                Toast.makeText(activity, activity.getString(R.string.ph_purchase_failed), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun close() {
        eventChannel.trySend(NavigationEvent.CloseScreen.INSTANCE)
    }
}
