/*
 * Loads an AdMob rewarded ad as a suspending call. It marks the provider as loading, notifies the
 * callback, then suspends while RewardedAd.load runs with a RewardedLoadCallback that holds the
 * continuation.
 */
package ads.admob.rewarded

import callbacks.FullscreenAdCallback
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobLoadCoroutine(
    private val provider: RewardedAdLoader,
    private val callback: FullscreenAdCallback,
    private val adUnitId: String,
    private val activity: Activity,
) {

    suspend operator fun invoke() {
        provider.isLoading.set(true)

        callback.onLoadingStarted()
        ep.a_2.a.a(provider.logPrefix + " AdMob start ad loading. AdUnitId=" + adUnitId)

        // Stays suspended until the continuation handed to RewardedLoadCallback is resumed or the
        // calling coroutine is cancelled.
        suspendCancellableCoroutine { continuation ->
            val adRequest = AdRequest.Builder().build()

            RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                RewardedLoadCallback(
                    continuation,
                    provider,
                    callback,
                    activity,
                    adUnitId,
                )
            )
        }
    }
}
