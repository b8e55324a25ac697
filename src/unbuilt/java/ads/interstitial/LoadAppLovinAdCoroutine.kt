/*
 * Starts loading an AppLovin MAX interstitial: it marks the provider as loading, notifies the
 * callback and logs the ad unit, then suspends.
 */
package ads.interstitial

import android.app.Activity
import ads.fullscreen.FullscreenAdCallback
import com.applovin.mediation.ads.MaxInterstitialAd
import ep.a_2
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ApplovinInterstitialProvider.loadAppLovinAd(
    callback: FullscreenAdCallback,
    adUnitId: String,
    activity: Activity
) {
    isLoading.set(true)
    callback.onLoadingStarted()
    a_2.a.a("$tag Applovin start ad loading. AdUnitId=$adUnitId")

    // The coroutine resumes only when InterstitialAdListener, which holds cont, resumes it, and
    // isLoading is not cleared in this function.
    suspendCancellableCoroutine<Unit> { cont ->
        val ad = MaxInterstitialAd(adUnitId)
        ad.setListener(InterstitialAdListener(cont, this, callback, activity, ad))
        ad.loadAd()
    }
}
