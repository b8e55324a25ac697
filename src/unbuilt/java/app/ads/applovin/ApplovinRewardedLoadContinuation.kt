/*
 * Loads an AppLovin MAX rewarded ad inside a coroutine: it flags the provider as loading, notifies
 * the callback and logs the ad unit before requesting the ad.
 */
package app.ads.applovin

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import adcallback.FullscreenAdCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

class ApplovinRewardedLoadContinuation(
    private val provider: RewardedAdLoader,
    private val callback: FullscreenAdCallback,
    private val adUnitId: String,
    private val activity: Activity
) {

    suspend fun load() {

        provider.isLoading.set(true)

        callback.onLoadingStarted()
        Logger.log(provider.tag + " Applovin start ad loading. AdUnitId=" + adUnitId)

        // Suspends until the continuation handed to RewardedAdListener is resumed, or until the
        // calling coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->

            MaxRewardedAd.getInstance(adUnitId)!!.apply {
                setListener(RewardedAdListener(continuation, provider, callback, activity, this))
            }.loadAd()
        }
    }

}
